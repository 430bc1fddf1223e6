/*
 * Runs the add, resize or refresh, and delete work for home-screen widgets as a scheduled job, off
 * the main thread. onStartJob reads an action and widget ids from the job extras and hands them to
 * a coroutine flow. The flow dispatches to the update, modify or delete routine and calls
 * jobFinished when it completes, unless onStopJob has already marked that job id as stopped. The
 * modify routine loads each widget's stored style, renders RemoteViews and pushes them to the
 * widget. It then arms AlarmManager alarms so that album, words, chronometer and calendar widgets
 * refresh themselves later. The companion builds the extras and a JobInfo that runs about 100 ms
 * after it is scheduled.
 */
package com.ralviria.main.appwidget.service

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.os.SystemClock
import android.widget.RemoteViews

import androidx.core.app.AlarmManagerCompat
import androidx.core.os.persistableBundleOf

import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.NoActionException
import com.ralviria.main.appwidget.NoIdsException
import com.ralviria.main.appwidget.superwidget.SuperAppWidgetProvider
import com.ralviria.main.appwidget.superwidget.SuperWidgetProviderHelper
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.IChronometerStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.settings.ClockSettings
import com.ralviria.main.model.settings.getRequireRemote
import com.ralviria.main.model.settings.getTextColor
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.model.typedef.widget.getWidgetType
import com.ralviria.main.repo.EffectWidgetRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.logTagged
import com.ralviria.main.util.logTrace

import encoding.WidgetDataEncoder

import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion

/**
 * Job service that reads its work from the extras built by the companion; the job id is the widget
 * id passed to buildJobInfo.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
class AppWidgetJobService : JobService() {

    /**
     * Holds ids of jobs the system stopped. onStopJob adds to it on the main thread and the flow's
     * completion removes from it on a Default-dispatcher thread, so it is a concurrent set.
     */
    private val stoppedJobIds: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    /**
     * The service itself, used as the Context for PendingIntents and the alarm manager in
     * scheduleAlbumAlarm.
     */
    private val context: AppWidgetJobService
        get() = this

    /**
     * Builds a cold flow and starts it at once in a new Default-dispatcher scope, returning the
     * launched Job. Any exception from the action routines is swallowed and logged by catch, so
     * onCompletion always runs afterward and decides whether to call jobFinished.
     */
    private fun doSpecificAction(parameters: JobParameters): Job {
        return flow {
            // A missing action throws NoActionException inside the flow, which catch logs; the job
            // still finishes normally.
            val action =
                parameters.extras.getString("app_widget_job_key_action") ?: throw NoActionException()
            // May be null; each routine decides what null means: update and delete throw
            // NoIdsException, while modify treats it as every widget.
            val appWidgetIds = parameters.extras.getIntArray("appWidgetIds")
            logTrace("doSpecificAction_thread... START  appWidgetIds: ${appWidgetIds.contentToString()}")

            // An unrecognised action string does nothing and simply falls through to completion.
            when (action) {
                "app_widget_job_action_update" -> onAppWidgetUpdate(appWidgetIds)
                "app_widget_job_action_modify" -> {
                    onAppWidgetModify(appWidgetIds)
                }
                "app_widget_job_action_delete" -> {
                    onAppWidgetDelete(appWidgetIds)
                }
                else -> {
                }
            }
            // Single emission so the flow has a value before it completes; nothing collects it.
            emit(Unit)
        }.catch { e ->
            logTagged("doSpecificAction_thread... ERROR", force = true, throwable = e)
        }.onCompletion {
            // onStopJob records the job id. Once the system has stopped the job, jobFinished is not
            // called again. The flow is not cancelled and keeps running to completion.
            if (!stoppedJobIds.remove(parameters.jobId)) {
                // wantsReschedule is false, so a failed run is not retried by the scheduler.
                jobFinished(parameters, false)
            }
            logTrace("doSpecificAction_thread... FINISHED")
        }.launchIn(CoroutineScope(Dispatchers.Default))
    }

    /**
     * Arms a one-shot exact alarm that advances the photo loop of a SuperWidgetStyleV2 widget. The
     * Atmosphere and Steam layouts are handled; any other layout type schedules nothing.
     */
    private fun scheduleAlbumAlarm(
        superWidgetStyle: SuperWidgetStyleV2,
        id: Int,
    ) {
        // Checked before the layout branch, so a null widgetSize throws IllegalStateException for
        // every layout type. In the modify routine that exception is caught per widget.
        val key = checkNotNull(superWidgetStyle.widgetSize)
        when (superWidgetStyle.layoutType) {
            SuperWidgetEnum.Atmosphere -> {
                val imgCount = superWidgetStyle.style?.albumImages?.size ?: 0
                val duration = superWidgetStyle.style?.albumDuration ?: 0L
                // A loop needs at least two images and a positive period. For example, 5 images
                // and 30000 ms arm an alarm; 1 image or a 0 duration returns without one.
                if (imgCount <= 1 || duration <= 0) {
                    return
                }
                // Elapsed-realtime base, so the delay is unaffected by wall-clock changes. With
                // duration 30000 the alarm fires 30 s after now.
                val triggerAt = SystemClock.elapsedRealtime() + duration
                // The widget id is the request code with FLAG_UPDATE_CURRENT. A later call for the
                // same widget and an equal intent updates the existing PendingIntent, and setExact
                // on that PendingIntent replaces its earlier alarm.
                val pendingIntent = PendingIntentFactory.getImmutableBroadcast(
                    context,
                    id,
                    SuperWidgetV2Service.createIntent(context, key, id),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // If no alarm manager is available, no alarm is set and no error is raised.
                AppWidgetUtils.getAlarmManager(context)?.let { alarmManager ->
                    AlarmManagerCompat.setExact(
                        alarmManager,
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        triggerAt,
                        pendingIntent
                    )
                }
            }
            SuperWidgetEnum.Steam -> {
                // The album settings live in the subWidgets map under the album widget type key.
                // castOrNull yields null when the entry is absent or of another type, and that
                // leads to the early return below.
                val albumStyle: AppWidgetAlbum? = superWidgetStyle.subWidgets[
                    AppWidgetAlbum::class.getWidgetType().key
                ].castOrNull()

                val cycle = albumStyle?.intervalDuration ?: 0L
                val images = albumStyle?.images

                // 不符合条件的相册组件无需开启定时器
                if (images.isNullOrEmpty() || images.size == 1 || cycle <= 0) return

                // Same non-null check as the key above, repeated for the intent extras of the
                // Steam loop service.
                val widgetSize = checkNotNull(superWidgetStyle.widgetSize)
                val intent = SuperWidgetV2AlbumLoopService.createIntent(context, widgetSize, id)
                val triggerAt = SystemClock.elapsedRealtime() + cycle
                val pendingIntent =
                    PendingIntentFactory.getImmutableBroadcast(
                        context,
                        id,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )

                AppWidgetUtils.getAlarmManager(context)?.let { alarmManager ->
                    AlarmManagerCompat.setExact(
                        alarmManager,
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        triggerAt,
                        pendingIntent
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Removes the stored records of deleted widgets. Ids without a stored record are skipped
     * silently.
     */
    private suspend fun onAppWidgetDelete(appWidgetIds: IntArray?) {
        // Throws inside the flow, where catch logs it; no database work happens for a null or
        // empty id list.
        if (appWidgetIds == null || appWidgetIds.isEmpty()) throw NoIdsException()

        logTrace("onAppWidgetDelete... START")

        // Ids are widened to Long because the repository keys widget records by Long.
        appWidgetIds.forEach {
            WidgetRepository.queryAppWidgetInUseById(it.toLong())?.let { widgetInUse: AppWidgetInUse ->
                // 1. delete the widget in use from database.
                WidgetRepository.deleteInUses(widgetInUse)

                // 2. release the effect widget
                val style = widgetInUse.appWidgetStyle
                // Only template styles hold an effect widget that needs releasing; other styles
                // need nothing beyond the record deletion.
                if (style is AppWidgetTemplate) {
                    EffectWidgetRepo.instance.delete(style)
                }
            }
        }

        logTrace("onAppWidgetDelete... END")
    }

    /**
     * Gives a widget with no stored style a starting view: the super-widget flow for super
     * providers, otherwise a 4x2 template with a click target.
     */
    private fun initAppWidget(appWidgetId: Int) {
        val className = AppWidgetUtils.getAppWidgetManager(this)
            ?.getAppWidgetInfo(appWidgetId)
            ?.provider
            ?.className

        // Case-insensitive substring match on the provider class name. A null manager, null info
        // or null provider counts as not super.
        val isSuper = className?.contains(SuperAppWidgetProvider::class.java.simpleName, true) ?: false

        // 如果是超级小组件则会出现页面，不用单独给默认页面
        if (isSuper) {
            logTagged("onAppWidgetInit $appWidgetId", "AppWidgetJobService")
            SuperWidgetProviderHelper.initSuperAppWidget(this, appWidgetId)
            return
        }

        // The click intent goes on the name text, so tapping the default view opens whatever
        // getClickPendingIntent targets for this widget id.
        val pendingIntent =
            AppWidgetUtils.getClickPendingIntent(this, appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT)

        // If the widget manager is unavailable, the views are built but never pushed.
        RemoteViews(packageName, R.layout.app_widget_template_4x2).run {
            setOnClickPendingIntent(R.id.tv_widget_name, pendingIntent)

            AppWidgetUtils
                .getAppWidgetManager(this@AppWidgetJobService)
                ?.updateAppWidget(appWidgetId, this)
        }
    }

    /**
     * Register next trigger alarm.
     *
     * @param ids the id(s) of which widget you want to modify.
     */
    private suspend fun onAppWidgetModify(ids: IntArray?) {
        // A null or empty array refreshes every widget id the helper reports. Ids are converted to
        // Long for repository lookups and back to Int for the widget manager.
        val appWidgetIds: List<Long> = if (ids == null || ids.isEmpty()) {
            AppWidgetHelper.getAllWidgetIds(this).map {
                it.toLong()
            }
        } else {
            ids.map { it.toLong() }
        }

        appWidgetIds.forEach {
            val appWidgetId = it.toInt()

            // Errors are caught per widget, so one bad record (for example an unknown size) is
            // logged and the loop moves on to the next id.
            try {
                // No stored record, or no style for it, falls back to initAppWidget;
                // return@forEach only skips to the next id.
                val widgetInUse = WidgetRepository.getAppWidgetInUse(it) ?: run {
                    initAppWidget(appWidgetId)
                    return@forEach
                }

                val style = WidgetRepository.querySpecificWidgetStyle(it) ?: run {
                    initAppWidget(appWidgetId)
                    return@forEach
                }

                // Handle vip style if needed.
                if (style.vip == 1) {
                    // A paid style is shown only to a user for whom isVip2 is true and isExVip is
                    // false; any other combination gets the membership placeholder instead of the
                    // real view.
                    val isVip = UserRepository.isVip2()
                    val isExVip = UserRepository.isExVip()
                    if (!isVip || isExVip) {
                        showMembershipPlaceholder(appWidgetId)
                        return@forEach
                    }
                }

                // Connect to app widget.
                val appWidgetManager =
                    AppWidgetUtils.getAppWidgetManager(this) ?: return
                // Reached only with a manager in hand. If getAppWidgetManager returned null, the
                // bare return just above leaves onAppWidgetModify itself, so the remaining ids are
                // not processed. Super widgets are redrawn by their helper and skip the rendering
                // and alarms below.
                if (style is com.ralviria.main.model.entity.SuperWidgetStyle) {
                    SuperWidgetProviderHelper.updateSuperWidget(
                        this,
                        appWidgetManager,
                        appWidgetId,
                        true
                    )
                    return@forEach
                }

                // Handle the app widget which belongs to the normal type.
                if (style is AppWidgetTodoList) {
                    style.items = WidgetRepository.queryAllTodoListItems()
                }

                // We got here because it's not a super widget
                val sizeEnum =
                    AppWidget.Size.getSizeEnumOrThrow(widgetInUse.size)
                // getSizeEnumOrThrow throws for an unknown stored size; the per-widget catch logs
                // it and nothing is drawn for that widget.
                val remoteView =
                    AppWidgetHelper.createRemoteViews(this, style, sizeEnum, 0, false)
                val pendingIntent =
                    AppWidgetUtils.getClickPendingIntent(this, appWidgetId)
                // The whole widget root becomes the tap target, unlike the default view, which
                // uses the name text.
                remoteView.setOnClickPendingIntent(R.id.root, pendingIntent)

                // Update widget view core data.
                appWidgetManager.updateAppWidget(appWidgetId, remoteView)

                // Extra encoded data is produced only for a clock AppWidgetEntity whose
                // ClockSettings report getRequireRemote true. Every other style, and a clock
                // without ClockSettings, yields null.
                val intervalEncodedByteArray = when {
                    style is AppWidgetEntity
                        && style.type == AppWidget.Type.Clock -> {
                        val clockSettings = style.settings as? ClockSettings
                        clockSettings?.clockTextColor
                        clockSettings?.getTextColor()
                        val enabled1 =
                            clockSettings?.getRequireRemote() ?: false
                        if (!enabled1) {
                            null
                        } else {
                            WidgetDataEncoder.encode(style)
                        }
                    }
                    else -> null
                }
                // Hands the rendered views and the optional encoded clock data to
                // AppWidgetServiceConn after the direct updateAppWidget call.
                AppWidgetServiceConn
                    .setWidgetData(appWidgetId, remoteView, intervalEncodedByteArray)

                // Do extra job if style matched.
                when {
                    // First matching branch wins. Any AppWidgetEntity stops here with no alarm,
                    // and an AppWidgetAlbumV2 that is not replayable falls on to the later type
                    // checks.
                    style is AppWidgetEntity -> {
                        // nothing needed
                    }
                    style is SuperWidgetStyleV2 -> {
                        scheduleAlbumAlarm(style, appWidgetId)
                    }
                    style is AppWidgetWordsLib -> {
                        when (style.subType) {
                            3 -> {
                                // For subType 3, updateCycle is read as a time of day. Its hour
                                // and minute are copied onto today's date in the default time
                                // zone.
                                val targetDateTime = Date(style.updateCycle)
                                val calendar = Calendar.getInstance().also {
                                    it[Calendar.HOUR_OF_DAY] = targetDateTime.hours
                                    it[Calendar.MINUTE] = targetDateTime.minutes
                                    it[Calendar.SECOND] = 0
                                }
                                // If today's time has passed, the alarm moves to tomorrow. With a
                                // target of 08:30 and a current time of 09:00, it is set for 08:30
                                // the next day.
                                if (System.currentTimeMillis() > calendar.timeInMillis) {
                                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                                }
                                logTagged(
                                    "everyday time: ${
                                        CalendarUtils.formatDate(
                                            "yyyy-MM-dd  HH:mm",
                                            calendar.timeInMillis
                                        )
                                    }, millis: ${style.updateCycle}",
                                    force = true
                                )

                                // The Long id `it` is passed as the intent data, while the Int
                                // appWidgetId below is the request code.
                                val intent = WordsLibReceiver.createAlarmIntent(
                                    this,
                                    it,
                                    style.updateCycle
                                )
                                // Sets a fixed action on the intent, overriding any action
                                // createAlarmIntent gave it.
                                intent.action = "com.ralviria.main.appwidget.service.alarm_clock"
                                // FLAG_CANCEL_CURRENT discards any existing matching PendingIntent
                                // and creates a fresh one, so the new daily time replaces the old
                                // one.
                                val pendingIntent =
                                    PendingIntentFactory.getImmutableBroadcast(
                                        this,
                                        appWidgetId,
                                        intent,
                                        PendingIntent.FLAG_CANCEL_CURRENT
                                    )
                                AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                    AlarmManagerCompat.setExact(
                                        alarmManager,
                                        AlarmManager.RTC_WAKEUP,
                                        calendar.timeInMillis,
                                        pendingIntent
                                    )
                                }
                            }
                            2 -> {
                                // For subType 2, updateCycle is an interval in milliseconds rather
                                // than a time of day.
                                val intent = WordsLibUpdateService.createIntent(
                                    this,
                                    sizeEnum,
                                    appWidgetId
                                )
                                // With updateCycle 3600000, the alarm fires one hour of elapsed
                                // realtime from now.
                                val triggerAt =
                                    SystemClock.elapsedRealtime() + style.updateCycle
                                // The wall-clock equivalent is computed only for the log line; the
                                // alarm itself uses elapsed realtime.
                                val triggerAtDate = CalendarUtils.formatDate(
                                    "yyyy-MM-dd  HH:mm:ss",
                                    System.currentTimeMillis() + style.updateCycle
                                )
                                logTagged(
                                    "id: $it, latency: ${style.updateCycle}, trigger time: $triggerAtDate",
                                    force = true
                                )

                                // A wakeup alarm, so it fires even while the device sleeps; other
                                // subTypes schedule nothing.
                                PendingIntentFactory.getImmutableBroadcast(
                                    this,
                                    appWidgetId,
                                    intent,
                                    PendingIntent.FLAG_CANCEL_CURRENT
                                ).also { pendingIntent ->
                                    AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                        AlarmManagerCompat.setExact(
                                            alarmManager,
                                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                            triggerAt,
                                            pendingIntent
                                        )
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    // Only replayable V2 albums loop. The guard below needs more than one final
                    // image path; with zero or one, no alarm is set.
                    style is AppWidgetAlbumV2 && style.replayable -> {
                        // Ensure that album widget can be circularly replayed.
                        val imgListSize = style.finalImagesPaths?.size ?: 0
                        if (imgListSize > 1) {
                            val latency = style.intervalDuration

                            // ELAPSED_REALTIME is not a wakeup type, so if the device is asleep
                            // the alarm is delivered once it next wakes.
                            val triggerAt = SystemClock.elapsedRealtime() + latency
                            logTrace("------> send latency to broadcast receiver...")

                            PendingIntentFactory.getImmutableBroadcast(
                                this,
                                appWidgetId,
                                AlbumV2LoopService.createProviderIntent(this, sizeEnum, appWidgetId),
                                PendingIntent.FLAG_UPDATE_CURRENT
                            ).also { pendingIntent ->
                                AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                    AlarmManagerCompat.setExact(
                                        alarmManager,
                                        AlarmManager.ELAPSED_REALTIME,
                                        triggerAt,
                                        pendingIntent
                                    )
                                }
                            }
                        }
                    }
                    // Each entry with a nonzero cycleUnit and a trigger time not yet past gets its
                    // own exact RTC_WAKEUP alarm. The entry's list index travels in the intent.
                    style is AppWidgetMultiChronometer -> {
                        style.entities?.forEachIndexed { index, item ->
                            if (item.cycleUnit != 0
                                && item.triggerMillis >= System.currentTimeMillis()
                            ) {
                                // triggerMillis is an absolute wall-clock time, which is why
                                // RTC_WAKEUP is used rather than an elapsed-realtime type.
                                val triggerTime = item.triggerMillis

                                // Every entry uses the widget id as its request code with
                                // FLAG_UPDATE_CURRENT.
                                PendingIntentFactory.getImmutableBroadcast(
                                    this,
                                    appWidgetId,
                                    MultiChronometerCountdownService.createIntent(
                                        this,
                                        sizeEnum,
                                        appWidgetId,
                                        index
                                    ),
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                ).also { pendingIntent ->
                                    AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                        AlarmManagerCompat.setExact(
                                            alarmManager,
                                            AlarmManager.RTC_WAKEUP,
                                            triggerTime,
                                            pendingIntent
                                        )
                                    }
                                }

                                logTrace("target($index)...triggerTime...  ${
                                    CalendarUtils.formatDate("yyyy-MM-dd HH:mm:ss", triggerTime)
                                }", "AppWidgetJobService")
                            }
                        }

                        // Update service.
                        run {
                            // Next refresh is 60000 ms from now plus a random offset from -100 to
                            // 100 ms, so it lands between 59.9 s and 60.1 s ahead. This refresh
                            // alarm is set even when no entry qualified above.
                            val triggerTime =
                                System.currentTimeMillis() + 60 * 1000 + (-100..100).random()

                            PendingIntentFactory.getImmutableBroadcast(
                                this,
                                appWidgetId,
                                MultiChronometerCountdownService.createDailyIntent(
                                    this,
                                    sizeEnum,
                                    appWidgetId
                                ),
                                PendingIntent.FLAG_UPDATE_CURRENT
                            ).also { pendingIntent ->
                                AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                    AlarmManagerCompat.setExact(
                                        alarmManager,
                                        AlarmManager.RTC_WAKEUP,
                                        triggerTime,
                                        pendingIntent
                                    )
                                }
                            }
                            logTrace("daily triggerTime... ${
                                CalendarUtils.formatDate("yyyy-MM-dd HH:mm:ss", triggerTime)
                            }", "AppWidgetJobService")
                        }
                    }
                    style is AppWidgetAlbum -> {
                        // A null intervalDuration throws IllegalArgumentException ("Invalid
                        // latency."), which the per-widget catch logs, so no alarm is set and the
                        // index does not move.
                        val latency =
                            requireNotNull(style.intervalDuration) { "Invalid latency." }
                        logTrace("latency:$latency")
                        val pathList = style.images
                        val imgListSize = pathList?.size ?: 0

                        // Ensure that album widget can be circularly replayed.
                        if (!pathList.isNullOrEmpty() && imgListSize != 1) {
                            // The loop runs when the image list has at least two entries; null,
                            // empty or a single image leaves the widget static.
                            val albumWidgetLoopIntent =
                                AlbumLoopService.createProviderIntent(this, sizeEnum, appWidgetId)

                            // Non-wakeup elapsed-realtime alarm, like the V2 album branch.
                            val triggerAt = SystemClock.elapsedRealtime() + latency
                            logTrace("triggerAtMillis:$triggerAt")

                            logTrace("------> send latency to broadcast receiver...")

                            PendingIntentFactory.getImmutableBroadcast(
                                this,
                                appWidgetId,
                                albumWidgetLoopIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            ).also { pendingIntent ->
                                AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                    AlarmManagerCompat.setExact(
                                        alarmManager,
                                        AlarmManager.ELAPSED_REALTIME,
                                        triggerAt,
                                        pendingIntent
                                    )
                                }
                            }

                            // Replace the image which is being used.
                            style.currentImgIndex =
                                (style.currentImgIndex + 1) % imgListSize
                            // After the alarm is set, the stored index advances and wraps: with 3
                            // images, index 2 becomes 0. It is then saved, so each modify run
                            // moves the album on by one image.
                            WidgetRepository.updateAlbums(style)
                        }
                    }
                    style is IChronometerStyle -> {
                        // Same 60 s plus or minus 100 ms timing as the multi-chronometer refresh,
                        // but with plain RTC, so it does not wake a sleeping device.
                        val triggerTime =
                            System.currentTimeMillis() + 60 * 1000 + (-100..100).random()

                        PendingIntentFactory.getImmutableBroadcast(
                            this,
                            appWidgetId,
                            ChronometerCountdownService.createIntent(
                                this,
                                sizeEnum,
                                appWidgetId
                            ),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        ).also { pendingIntent ->
                            AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                AlarmManagerCompat.setExact(
                                    alarmManager,
                                    AlarmManager.RTC,
                                    triggerTime,
                                    pendingIntent
                                )
                            }
                        }
                    }
                    // Calendar widgets redraw once a day, at the start of tomorrow as computed by
                    // CalendarUtils, using a non-wakeup RTC alarm.
                    style is AppWidgetCalendar -> {
                        PendingIntentFactory.getImmutableBroadcast(
                            this,
                            appWidgetId,
                            CalendarUpdateService.createIntent(
                                this,
                                sizeEnum,
                                appWidgetId
                            ),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        ).also { pendingIntent ->
                            val tomorrowStart = CalendarUtils.getTomorrowStart()
                            AppWidgetUtils.getAlarmManager(this)?.let { alarmManager ->
                                AlarmManagerCompat.setExact(
                                    alarmManager,
                                    AlarmManager.RTC,
                                    tomorrowStart.time,
                                    pendingIntent
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Logs the failing id with the exception and continues with the next widget.
                logTagged("Error when onAppWidgetModify...id:$it", force = true, throwable = e)
            }
        }

        logTrace("onAppWidgetModify... END")
    }

    /**
     * Handles the system's update action. Only widgets with no stored record get a default view;
     * widgets that already have one are left untouched here.
     */
    private fun onAppWidgetUpdate(appWidgetIds: IntArray?) {
        // Unlike modify, a null or empty id list is an error here, which the flow's catch logs.
        if (appWidgetIds == null || appWidgetIds.isEmpty()) throw NoIdsException()

        appWidgetIds.forEach {
            val widgetInUseFromDb = WidgetRepository.getAppWidgetInUse(it.toLong())
            logTagged("onAppWidgetUpdate...$it, widgetInUseFromDb:$widgetInUseFromDb", "AppWidgetJobService")
            if (widgetInUseFromDb == null) {
                initAppWidget(it)
            }
        }
    }

    /**
     * Shows a members-only view in place of a paid style. Super providers get their helper's
     * version; others get the 4x2 template with an image, a title and a two-line hint.
     */
    private fun showMembershipPlaceholder(appWidgetId: Int) {
        val className = AppWidgetUtils.getAppWidgetManager(this)
            ?.getAppWidgetInfo(appWidgetId)
            ?.provider
            ?.className

        val isSuper = className?.contains(SuperAppWidgetProvider::class.java.simpleName, true) ?: false

        // The same case-insensitive provider-name test as initAppWidget decides which placeholder
        // is shown.
        if (isSuper) {
            SuperWidgetProviderHelper.showVipSuperAppWidget(this, appWidgetId)
        } else {
            val pendingIntent =
                AppWidgetUtils.getClickPendingIntent(this, appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT)

            // As in initAppWidget, nothing is shown if the widget manager is unavailable.
            RemoteViews(packageName, R.layout.app_widget_template_4x2).run {
                setImageViewResource(R.id.iv_widget_image, R.drawable.blackcat)
                setTextViewText(R.id.tv_widget_place_holder, "会员小组件")
                setTextViewText(R.id.tv_widget_hint_info, "奶油会员专属小组件\n请成为会员后使用")
                setOnClickPendingIntent(R.id.tv_widget_name, pendingIntent)

                AppWidgetUtils.getAppWidgetManager(this@AppWidgetJobService)?.updateAppWidget(
                    appWidgetId,
                    this
                )
            }
        }
    }

    /**
     * Returning true tells JobScheduler the work continues asynchronously and is not done until
     * jobFinished is called from the flow's completion.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        logTrace("onStart ${this::class.java.simpleName}...", forceLogcat = true)

        // Without parameters there are no extras to act on, so the job is reported as already
        // done.
        if (params == null) return false

        // Job ids are widget ids and can be scheduled again. This clears a stale stopped mark from
        // an earlier run so the new run still calls jobFinished.
        stoppedJobIds.remove(params.jobId)
        doSpecificAction(params)

        return true
    }

    /**
     * Marks the job as stopped so that onCompletion skips jobFinished. Returning false asks the
     * scheduler not to reschedule this job.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        logTrace("onStop ${this::class.java.simpleName}...", forceLogcat = true)

        params?.let { stoppedJobIds.add(it.jobId) }

        return false
    }

    companion object {

        /**
         * Extras for the modify action, in the keys doSpecificAction reads. Passing null ids makes
         * the modify routine refresh every widget.
         */
        fun createModifyExtras(appWidgetIds: IntArray?) = persistableBundleOf(
            "app_widget_job_key_action" to "app_widget_job_action_modify",
            "appWidgetIds" to appWidgetIds
        )

        /**
         * The widget id doubles as the job id (default 1); scheduling another job with the same id
         * replaces the pending one. The 100 ms minimum latency and 100 ms override deadline make
         * it run about 100 ms after scheduling, whatever other constraints apply. Persisted jobs
         * survive a reboot but require the RECEIVE_BOOT_COMPLETED permission.
         */
        fun buildJobInfo(
            context: Context,
            extras: PersistableBundle,
            appWidgetId: Int = 1
        ): JobInfo = JobInfo
            .Builder(
                appWidgetId,
                ComponentName(context, AppWidgetJobService::class.java)
            )
            .setMinimumLatency(100)
            .setOverrideDeadline(100)
            .setPersisted(true)
            .setExtras(extras)
            .build()
    }
}
