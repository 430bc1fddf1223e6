/*
 * Runs one of three widget tasks named in the job extras: showing placeholders for widgets that
 * have no stored in-use record, deleting in-use records, or re-rendering widgets from their stored
 * style and arming each widget's next refresh alarm. onStartJob reads the action on the calling
 * thread and hands the work to BackgroundRunner. The stopped flag, set by onStopJob and reset at
 * each start, decides whether jobFinished is called when that work ends. The companion builds the
 * extras and the JobInfo that carry the action and ids this service reads.
 */
package com.ralviria.main.appwidget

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
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.AlarmIntentHelper
import com.ralviria.main.util.DateFormatter
import com.ralviria.main.util.DensityUtils
import worker.BackgroundRunner

/**
 * 桌面组件相关
 * appWidget 配置相关 JobInfo.
 */
class AppWidgetJobService : JobService() {

    /**
     * One flag covers every job of this instance. A stop of any job suppresses jobFinished until
     * the next onStartJob resets it.
     */
    private var stopped: Boolean = false

    override fun onStartJob(params: JobParameters?): Boolean {
        DensityUtils.debug(this, "onStart ${javaClass.simpleName}...")
        // Null params start no work and report false.
        params ?: return false
        stopped = false
        // If the action is missing, NoActionException is thrown here, outside the background try
        // block, so it leaves onStartJob uncaught.
        doSpecificAction(params)
        return true
    }

    private fun doSpecificAction(params: JobParameters) {
        val action = params.extras.getString("app_widget_job_key_action") ?: throw NoActionException()
        // ids may be null. Each handler decides what that means: modify refreshes all widgets, and
        // the others throw.
        val ids = params.extras.getIntArray("appWidgetIds")
        DensityUtils.debug(this, "doSpecificAction()... ids:${ids?.let { DensityUtils.arrayToString(it) }}")
        BackgroundRunner.runInBackground {
            try {
                // An unknown action matches no branch, so the block does nothing and goes straight
                // to finishing the job.
                when (action) {
                    "app_widget_job_action_update" -> updateWidgets(ids)
                    // 删除桌面组件
                    "app_widget_job_action_delete" -> deleteWidgets(ids)
                    // 修改桌面组件
                    "app_widget_job_action_modify" -> modifyWidgets(ids)
                }
            } catch (e: Exception) {
                DensityUtils.error(this, "doSpecificAction_thread... ERROR", printStack = true, tr = e)
            } finally {
                DensityUtils.debug(this, "doSpecificAction_thread... FINISHED")
                // jobFinished is skipped if onStopJob ran for any job since the last start.
                if (!stopped) jobFinished(params, false)
            }
        }
    }

    /**
     * 为尚无配置的桌面组件显示占位视图
     */
    private fun updateWidgets(ids: IntArray?) {
        ids ?: throw NoIdsException()
        // A null or empty array throws NoIdsException, which doSpecificAction catches and logs.
        ids.takeIf { it.isNotEmpty() } ?: throw NoIdsException()
        // Only widgets with no in-use record get the placeholder. Configured widgets are left as
        // they are.
        ids.forEach { id ->
            val v = WidgetRepository.getAppWidgetInUse(id.toLong())
            if (v != null) return@forEach // 如果已经存在内容不需更新
            showPlaceholderWidget(id)
        }
    }

    /**
     * 删除桌面组件
     */
    private fun deleteWidgets(ids: IntArray?) {
        // Follows the same null and empty rule as updateWidgets.
        ids ?: throw NoIdsException()
        ids.takeIf { it.isNotEmpty() } ?: throw NoIdsException()
        DensityUtils.debug(this, "onAppWidgetDelete... START")
        ids.forEach { id ->
            val inUse = WidgetRepository.getAppWidgetInUse(id.toLong())
            // Ids with no stored record are skipped silently.
            inUse ?: return@forEach
            WidgetRepository.deleteInUses(inUse)
        }
        DensityUtils.debug(this, "onAppWidgetDelete... END")
    }

    /**
     * 更新窗口小部件
     */
    private fun modifyWidgets(ids: IntArray?) {
        // 如果为空, 则更新所有小部件
        val l = savedInstanceState(ids)
        // Each widget is handled on its own. An error returned for one is logged, and the loop
        // carries on with the next.
        l.forEach { validId ->
            val e = modifyWidget(validId)
            if (e != null) DensityUtils.error(this, "Error when onAppWidgetModify...id:$validId", printStack = true, tr = e)
        }
        DensityUtils.debug(this, "onAppWidgetModify... END")
    }

    /**
     * 刷新单个桌面组件并安排下一次更新, 出错时返回异常
     */
    private fun modifyWidget(validId: Long): Exception? {
        // All exceptions are caught and returned instead of thrown. A null result means the widget
        // was rendered or given a placeholder.
        try {
            val inUse = WidgetRepository.getAppWidgetInUse(validId)
            if (inUse == null) {
                showPlaceholderWidget(validId.toInt())
                return null
            }
            val style = WidgetRepository.querySpecificWidgetStyle(validId)
            if (style == null) {
                showPlaceholderWidget(validId.toInt())
                return null
            }
            // A style with vip equal to 1 needs a logged-in, non-expired VIP user. Otherwise the
            // style is detached from the widget by saving a null appWidgetId, and a placeholder is
            // shown.
            if (style.vip == 1) {
                val loggedIn = UserRepository.isLoggedIn()
                val expired = UserRepository.isExVip()
                if (!loggedIn || expired) {
                    style.appWidgetId = null
                    WidgetRepository.updateSpecificWidgetStyle(style)
                    showPlaceholderWidget(validId.toInt())
                    return null
                }
            }
            // The size from the in-use record chooses both the layout and the provider that the
            // alarm intents target.
            val gridSize = ForWidget.Size.from(inUse.size)
            val updateViews = AppWidgetHelper.buildViews(this, style, gridSize)
            updateViews.setOnClickPendingIntent(R.id.widget_small_root_container, WidgetSystemServices.clickPendingIntent(this, style))
            val appWidgetManager = WidgetSystemServices.appWidgetManager(this)
            // A null manager skips the visual update, but the refresh alarm below is still set.
            appWidgetManager?.updateAppWidget(validId.toInt(), updateViews)
            // 多图情况, 注册下一图片变动的广播
            when (style) {
                is AppWidgetAlbum -> {
                    // A missing interval throws after the widget was already updated. The error is
                    // returned and logged, and no next alarm is set.
                    val latency = style.intervalDuration ?: throw IllegalArgumentException("Invalid latency.")
                    DensityUtils.debug(this, "latency:$latency")
                    val imgs = style.images
                    // With zero or one image, no alarm is set and the index is not advanced.
                    if (imgs.isNullOrEmpty() || imgs.size == 1) return null
                    // Uses AlbumLoopService.buildAlbumLoopIntent, so this arms the same alarm that
                    // AlbumLoopService re-arms after each change.
                    val newPendingIntent = AlarmIntentHelper.createPendingIntent(
                        this,
                        validId.toInt(),
                        AlbumLoopService.buildAlbumLoopIntent(this, gridSize, validId.toInt()),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // Elapsed-realtime milliseconds, the same clock AlbumLoopService uses.
                    val triggerAtMillis = SystemClock.elapsedRealtime() + latency
                    DensityUtils.debug(this, "triggerAtMillis:$triggerAtMillis")
                    DensityUtils.debug(this, "------> send latency to broadcast receiver...")
                    WidgetSystemServices.alarmManager(this)?.let { alarmManager ->
                        AlarmManagerCompat.setExact(
                            alarmManager,
                            AlarmManager.ELAPSED_REALTIME,
                            triggerAtMillis,
                            newPendingIntent
                        )
                    }
                    // To schedule the next image change.
                    style.currentImgIndex = (style.currentImgIndex + 1) % imgs.size
                    // Saves the advanced index. For example, with 4 images, index 3 becomes 0.
                    WidgetRepository.updateAlbums(style)
                    DensityUtils.debug(this, "Try to launch album loop... id:$validId, imgsSize:${imgs.size}")
                }
                is AppWidgetChronometer -> {
                    // Schedule the next countdown refresh, about one minute later.
                    ChronometerCountdownService.factory.buildProviderIntent(
                        this,
                        gridSize,
                        validId.toInt()
                    ).let { intent ->
                        val delay = 60000L + (-100..100).random()
                        // The delay is 60000 ms plus a random amount from -100 to 100, so between
                        // 59,900 and 60,100 ms. RTC uses wall-clock time and does not wake the
                        // device.
                        val pendingIntent = AlarmIntentHelper.createPendingIntent(
                            this,
                            validId.toInt(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // Without an AlarmManager the countdown is not refreshed again.
                        WidgetSystemServices.alarmManager(this)?.let { alarmManager ->
                            AlarmManagerCompat.setExact(
                                alarmManager,
                                AlarmManager.RTC,
                                System.currentTimeMillis() + delay,
                                pendingIntent
                            )
                        }
                    }
                }
                is AppWidgetCalendar -> {
                    // Schedule the next calendar refresh.
                    CalendarUpdateService.factory.buildProviderIntent(
                        this,
                        gridSize,
                        validId.toInt()
                    ).let { intent ->
                        val triggerAt = DateFormatter.nextUpdateDate().time
                        // nextUpdateDate gives an absolute wall-clock instant, so the alarm uses
                        // RTC rather than elapsed time.
                        val pendingIntent = AlarmIntentHelper.createPendingIntent(
                            this,
                            validId.toInt(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        WidgetSystemServices.alarmManager(this)?.let { alarmManager ->
                            AlarmManagerCompat.setExact(
                                alarmManager,
                                AlarmManager.RTC,
                                triggerAt,
                                pendingIntent
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Returned to modifyWidgets, which logs it together with the widget id.
            return e
        }
        return null
    }

    /**
     * A null or empty array means all widget ids from AppWidgetHelper. Otherwise the given ids are
     * widened to Long in the same order.
     */
    private fun savedInstanceState(ids: IntArray?): List<Long> {
        if (ids == null || ids.isEmpty()) return AppWidgetHelper.getAppWidgetIds(this).map { it.toLong() }
        return ids.map { it.toLong() }
    }

    /**
     * Shows the small placeholder layout, with the click PendingIntent attached to its image. A
     * null manager leaves the widget as it was.
     */
    private fun showPlaceholderWidget(id: Int) {
        val pendingIntent = WidgetSystemServices.placeholderPendingIntent(this, id, PendingIntent.FLAG_UPDATE_CURRENT)
        val updateViews = RemoteViews(packageName, R.layout.layout_widget_small_placeholder)
        updateViews.setOnClickPendingIntent(R.id.widget_small_is_placeholder_image, pendingIntent)
        val appWidgetManager = WidgetSystemServices.appWidgetManager(this)
        appWidgetManager?.updateAppWidget(id, updateViews)
    }

    /**
     * Returning false asks the system not to reschedule. Setting stopped keeps the running block
     * from calling jobFinished.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        DensityUtils.debug(this, "onStop ${javaClass.simpleName}...")
        stopped = true
        return false
    }

    companion object {
        /**
         * Null ids are allowed; modifyWidgets then refreshes every widget.
         */
        fun buildModifyExtras(ids: IntArray?): PersistableBundle {
            return persistableBundleOf(
                "app_widget_job_key_action" to "app_widget_job_action_modify",
                "appWidgetIds" to ids
            )
        }

        /**
         * The default id is 1. Scheduling another job with the same id replaces the pending one,
         * and a 100 ms latency and deadline make it run almost at once.
         */
        fun buildJob(context: Context, persistableBundle: PersistableBundle, jobId: Int = 1): JobInfo {
            return JobInfo.Builder(jobId, ComponentName(context, AppWidgetJobService::class.java))
                .setMinimumLatency(100L)
                .setOverrideDeadline(100L)
                .setPersisted(true)
                .setExtras(persistableBundle)
                .build()
        }
    }
}
