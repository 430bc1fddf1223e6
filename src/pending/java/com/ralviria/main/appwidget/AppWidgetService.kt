/*
 * Runs widget maintenance as a scheduled job. Callers build a JobInfo with the companion helpers,
 * and the system then calls onStartJob. doSpecificAction reads the action and widget ids from the
 * job extras and hands them to a background thread. That thread deletes stored in-use records,
 * redraws widgets from their stored styles, or puts a placeholder layout on a newly added widget.
 * Redrawing also arms one-shot alarms per widget id for album rotation, chronometer ticks and
 * calendar rollover. stopRequested is the only state shared between the system callbacks and the
 * worker thread, which calls jobFinished at the end unless the job was stopped.
 */
package com.ralviria.main.appwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.core.app.AlarmManagerCompat
import androidx.core.os.persistableBundleOf
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.Logger
import com.ralviria.main.util.PendingIntentHelper
import com.ralviria.main.util.TimeHelper
import kotlin.concurrent.thread

class AppWidgetService : JobService() {

    /**
     * Written by onStopJob and read by the worker thread in its finally block, so it is volatile.
     * It is reset at each start so that a stop from an earlier run does not suppress jobFinished.
     */
    @Volatile
    private var stopRequested = false

    companion object {

        /**
         * The ids key is the literal value of EXTRA_APPWIDGET_IDS, which doSpecificAction reads
         * back. An empty array makes modifyWidgets redraw every stored widget.
         */
        fun buildModifyExtras(appWidgetIds: IntArray): PersistableBundle {
            return persistableBundleOf(
                    "app_widget_job_key_action" to "app_widget_job_action_modify",
                    "appWidgetIds" to appWidgetIds
            )
        }

        /**
         * Latency and override deadline are both 100 ms, so the job is due about 100 ms after
         * scheduling. Callers that keep the default jobId all share id 1, so scheduling again
         * replaces a job still pending under that id.
         */
        fun buildJobInfo(context: Context,
                         extras: PersistableBundle,
                         jobId: Int = 1): JobInfo {
            val componentName = ComponentName(context, AppWidgetService::class.java)
            return JobInfo.Builder(jobId, componentName)
                    .setMinimumLatency(100)
                    .setOverrideDeadline(100)
                    .setPersisted(true) // This makes the JobService continue to run upon reboot.
                    .setExtras(extras)
                    .build()
        }
    }

    /**
     * Returning true tells the system that work continues after this method returns, and the
     * worker thread ends it with jobFinished. A null params returns false, meaning nothing is
     * running.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        Logger.info(this, "onStart ${AppWidgetService::class.java.simpleName}...")
        if (params == null) return false
        stopRequested = false
        doSpecificAction(params)
        return true
    }

    /**
     * Returning false asks the system not to reschedule. The worker thread is not interrupted; it
     * only skips jobFinished when it ends.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        Logger.info(this, "onStop ${AppWidgetService::class.java.simpleName}...")
        stopRequested = true
        return false
    }

    private fun doSpecificAction(params: JobParameters) {
        // A missing action throws here on the calling thread, before any worker thread starts.
        val action = params.extras.getString("app_widget_job_key_action") ?: throw NoActionException()
        val appWidgetIds = params.extras.getIntArray(EXTRA_APPWIDGET_IDS)
        Logger.info(this, "doSpecificAction()... ids:${appWidgetIds?.let { Logger.toDisplayString(it) }}")
        // Start another thread to do some heavy work here(For example, download image).
        // Then call jobFinished() after finishing.
        thread {
            try {
                when (action) {
                    "app_widget_job_action_delete" -> deleteWidgets(appWidgetIds)
                    "app_widget_job_action_modify" -> modifyWidgets(appWidgetIds)
                    "app_widget_job_action_update" -> updateWidgets(appWidgetIds)
                }
            } catch (e: Exception) {
                // Any exception from an action, such as NoIdsException for missing ids, is logged
                // and reported rather than rethrown, so the finally block always runs.
                Logger.error(this@AppWidgetService, "doSpecificAction_thread... ERROR", report = true, throwable = e)
            } finally {
                Logger.info(this@AppWidgetService, "doSpecificAction_thread... FINISHED")
                if (!stopRequested) {
                    // Passing false means the job is not retried, even after an error.
                    jobFinished(params, false)
                }
            }
        }
    }

    private fun deleteWidgets(appWidgetIds: IntArray?) {
        if (appWidgetIds == null || appWidgetIds.isEmpty()) {
            throw NoIdsException()
        }
        Logger.info(this, "onAppWidgetDelete... START")
        // Ids that have no stored in-use record are skipped.
        appWidgetIds.forEach { id ->
            val inUse: AppWidgetInUse = WidgetRepository.queryAppWidgetInUseById(id.toLong()) ?: return@forEach
            WidgetRepository.deleteInUses(inUse)
        }
        Logger.info(this, "onAppWidgetDelete... END")
    }

    private fun initWidget(appWidgetId: Int) {
        Logger.info(this, "onAppWidgetInit... START")
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for this widget, so the
        // placeholder click uses a fresh one.
        val pendingIntent = AppWidgetHelper.getPendingIntent(this, appWidgetId, PendingIntent.FLAG_CANCEL_CURRENT)
        val remoteViews = RemoteViews(packageName, R.layout.def_app_widget)
        remoteViews.setOnClickPendingIntent(R.id.appwidgetEmpty, pendingIntent)
        AppWidgetHelper.getAppWidgetManager(this)
                ?.updateAppWidget(appWidgetId, remoteViews)
        Logger.info(this, "onAppWidgetInit... END")
    }

    private fun modifyWidgets(appWidgetIds: IntArray?) {
        Logger.info(this, "onAppWidgetModify... START")
        // With no ids given, every id the repository holds is redrawn; given ids are widened to
        // Long to match the repository.
        val ids = if (appWidgetIds == null || appWidgetIds.isEmpty()) WidgetRepository.getAllIds()
        else appWidgetIds.map { it.toLong() }
        ids.forEach { id ->
            try {
                val widgetInUse = WidgetRepository.queryAppWidgetInUseById(id) ?: return@forEach
                val style = WidgetRepository.querySpecificWidgetStyle(id)
                // A widget that has an in-use record but no style gets the placeholder layout.
                if (style == null) {
                    initWidget(id.toInt())
                    return@forEach
                }
                // A vip style shown while the user is logged out or expired is unbound from this
                // widget by clearing appWidgetId and saving it, and the placeholder replaces it.
                if (style.vip == 1) {
                    val isLoggedIn = UserRepository.isLoggedIn()
                    val isExpired = UserRepository.isExVip()
                    if (!isLoggedIn || isExpired) {
                        style.appWidgetId = null
                        WidgetRepository.updateSpecificWidgetStyle(style)
                        initWidget(id.toInt())
                        return@forEach
                    }
                }
                val widgetSize = ForWidget.Size.from(widgetInUse.size)
                val localWidgetId = id.toInt()
                val remoteViews = RemoteViewsBuilder.build(this, style, widgetSize)
                remoteViews.setOnClickPendingIntent(R.id.default_layout, AppWidgetHelper.getPendingIntent(this@AppWidgetService, localWidgetId, PendingIntent.FLAG_UPDATE_CURRENT))
                AppWidgetHelper.getAppWidgetManager(this)?.updateAppWidget(localWidgetId, remoteViews)

                // Special handling
                if (style is AppWidgetAlbum) {
                    // A null interval throws after the widget is already drawn; the catch below
                    // logs it, and no rotation alarm is set.
                    val duration = style.intervalDuration ?: throw IllegalArgumentException("Invalid latency.")
                    Logger.info(this, "latency:$duration")

                    val imgs = style.images
                    // With zero or one image there is nothing to rotate, so no alarm is set and
                    // the index stays unchanged.
                    if (imgs.isNullOrEmpty()) return@forEach
                    if (imgs.size == 1) return@forEach
                    val broadcastIntent = AlbumLoopService.buildIntent(this, widgetSize, localWidgetId)
                    // ELAPSED_REALTIME counts time since boot, not wall-clock time, and does not
                    // wake the device.
                    val triggerAtMillis = (SystemClock.elapsedRealtime() + duration)
                    Logger.info(this, "triggerAtMillis:$triggerAtMillis")
                    Logger.info(this, "------> send latency to broadcast receiver...")
                    // The widget id serves as the request code, so each widget keeps its own
                    // broadcast, and FLAG_UPDATE_CURRENT refreshes its extras.
                    val pendingIntent = PendingIntentHelper.getBroadcast(this, localWidgetId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    // 设置定时任务
                    AppWidgetHelper.getAlarmManager(this)?.run {
                        AlarmManagerCompat.setExact(this, AlarmManager.ELAPSED_REALTIME, triggerAtMillis, pendingIntent)
                    }
                    // 修改 currentIndex（由于修改了 style 对象，这里必须执行修改操作）。
                    val currentImgIdx = style.currentImgIndex
                    // The index wraps around: with 3 images and index 2, the next index is (2 + 1)
                    // % 3 = 0.
                    style.currentImgIndex = (currentImgIdx + 1) % imgs.size
                    WidgetRepository.updateAlbums(style)
                    Logger.info(this, "Try to launch album loop... id:$id, imgsSize:${imgs.size}")
                }

                if (style is AppWidgetChronometer) {
                    val intent = ChronometerCountdownService.buildIntent(this, widgetSize, localWidgetId)
                    // 约一分钟后触发，加少量随机偏移。
                    val triggerAt = System.currentTimeMillis() + 60000 + (-100..100).random()
                    val pendingIntent = PendingIntentHelper.getBroadcast(this, localWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    // 确保只触发一次
                    AppWidgetHelper.getAlarmManager(this)?.run {
                        // RTC uses wall-clock time and does not wake the device.
                        AlarmManagerCompat.setExact(this, AlarmManager.RTC, triggerAt, pendingIntent)
                    }
                }

                if (style is AppWidgetCalendar) {
                    val intent = CalendarUpdateService.buildIntent(this, widgetSize, localWidgetId)
                    val date = TimeHelper.nextDate()
                    val pendingIntent = PendingIntentHelper.getBroadcast(this, localWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    // 确保只触发一次
                    AppWidgetHelper.getAlarmManager(this)?.run {
                        // Fires at the wall-clock millis of whatever TimeHelper.nextDate returned.
                        AlarmManagerCompat.setExact(this, AlarmManager.RTC, date.time, pendingIntent)
                    }
                }
            } catch (e: Exception) {
                // The logged and reported error covers only this id; the loop continues with the
                // next one.
                Logger.error(this, "Error when onAppWidgetModify...id:$id", report = true, throwable = e)
            }
        }
        Logger.info(this, "onAppWidgetModify... END")
    }

    private fun updateWidgets(appWidgetIds: IntArray?) {
        if (appWidgetIds == null || appWidgetIds.isEmpty()) {
            throw NoIdsException()
        }
        Logger.info(this, "onAppWidgetUpdate... START")
        appWidgetIds.forEach { id ->
            val inUse = WidgetRepository.queryAppWidgetInUseById(id.toLong())
            // The placeholder is drawn only for a single-id update of a widget not yet in use. In
            // a batch of several ids, or for widgets already in use, nothing is drawn here.
            if (inUse == null && appWidgetIds.size == 1) {
                // 前提是一次只添加一个组件，（如果是手动添加的话，）不然逻辑会乱。
                // 若已经在使用了，就无需特殊处理。
                initWidget(id)
            }
        }
        Logger.info(this, "onAppWidgetUpdate... END")
    }

}
