/*
 * Redraws one countdown widget from a job and keeps it ticking by arming an exact alarm about a
 * minute ahead on each run. createJobInfo schedules the first run at once under the widget id.
 * Each run's alarm sends the Intent from createIntent to the provider for the widget's size. The
 * style comes from chronometer storage, or from the island lookup when that returns null. Failures
 * are logged, and the job always ends without retry.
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
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import androidx.core.os.bundleOf
import androidx.core.os.persistableBundleOf
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetProviderResolver
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.NoIdsException
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

@SuppressLint("SpecifyJobSchedulerIdRange")
class ChronometerCountdownService : JobService() {
    companion object {
        /**
         * The widget id doubles as the job id, so a new schedule for the same widget replaces the
         * old one. The 100 ms latency and deadline mean it runs almost immediately, and persisted
         * keeps it across a reboot.
         */
        fun createJobInfo(context: Context, appWidgetId: Int): JobInfo =
            JobInfo.Builder(
                appWidgetId,
                ComponentName(context, ChronometerCountdownService::class.java)
            )
                .setMinimumLatency(100)
                .setOverrideDeadline(100)
                .setPersisted(true)
                .setExtras(
                    persistableBundleOf(
                        "app_widget_job_key_action" to "app_widget_job_action_countdown",
                        "appWidgetIds" to intArrayOf(appWidgetId)
                    )
                )
                .build()

        /**
         * The Intent action equals the job's action string, but the extras carry only the id
         * array, not the action key.
         */
        fun createIntent(
            context: Context,
            size: AppWidget.Size,
            appWidgetId: Int
        ): Intent =
            Intent(context, AppWidgetProviderResolver.getProviderClass(size))
                .setAction("app_widget_job_action_countdown")
                .putExtras(
                    bundleOf(
                        "appWidgetIds" to intArrayOf(appWidgetId)
                    )
                )
    }

    /**
     * Returning true keeps the job open while the thread works; null parameters return false and
     * nothing runs.
     */
    override fun onStartJob(parameters: JobParameters?): Boolean {
        logDebug("onStart ${ChronometerCountdownService::class.java.simpleName}...")
        if (parameters == null) return false
        thread {
            try {
                val extras = parameters.extras
                require(extras.getString("app_widget_job_key_action") == "app_widget_job_action_countdown") {
                    "Invalid action."
                }
                // Only the last id is handled; an empty array throws and, like every failure here,
                // is logged below.
                val appWidgetId = (extras.getIntArray("appWidgetIds") ?: throw NoIdsException()).last()
                // A missing widget row throws here and is logged below, so no further alarm is
                // armed.
                val widgetInUse =
                    WidgetRepository.getAppWidgetInUse(appWidgetId.toLong())
                        ?: throw NullPointerException("WidgetInUse doesn't exist... id: $appWidgetId")
                // Islands count down too (IChronometerStyle) and get the same per-minute alarm.
                val style = WidgetRepository.getChronometerById(appWidgetId.toLong())
                    ?: runBlocking { WidgetRepository.queryIslandById(appWidgetId.toLong()) }
                    ?: throw NullPointerException("Style is null.")
                // The stored size picks both the provider class for the alarm Intent and the
                // layout to render.
                val size = AppWidget.Size.getSizeEnumOrThrow(widgetInUse.size)
                with(AppWidgetHelper) {
                    // The next alarm is armed before rendering, so a render failure still leaves the
                    // next minute scheduled. Request code is the widget id, so each widget keeps its
                    // own PendingIntent and re-arming replaces that widget's earlier alarm.
                    val alarmIntent = PendingIntentFactory.getImmutableBroadcast(
                        context = this@ChronometerCountdownService, requestCode = appWidgetId,
                        intent = createIntent(this@ChronometerCountdownService, size, appWidgetId),
                        flags = PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // About one minute from now, with a small random jitter
                    val time = System.currentTimeMillis() + 60_000 + (-100..100).random()
                    // The alarm time is now plus 60,000 ms, plus or minus up to 100 ms. For
                    // example, if now is 1,000,000 ms, it lands between 1,059,900 and 1,060,100. A
                    // null AlarmManager breaks the per-minute chain until the job is scheduled
                    // again.
                    AppWidgetUtils.getAlarmManager(this@ChronometerCountdownService)?.let {
                        // RTC does not wake the device, so while it sleeps ticks are delayed until
                        // it next wakes.
                        AlarmManagerCompat.setExact(
                            it, AlarmManager.RTC, time, alarmIntent
                        )
                    }
                    // Rendering happens after arming, so an exception here still leaves the next
                    // tick scheduled.
                    val views = createRemoteViews(this@ChronometerCountdownService, style, size)
                    views.setOnClickPendingIntent(
                        R.id.root,
                        AppWidgetUtils.getClickPendingIntent(this@ChronometerCountdownService, appWidgetId)
                    )
                    // A null manager skips this redraw only; the alarm is already set.
                    AppWidgetUtils.getAppWidgetManager(this@ChronometerCountdownService)
                        ?.updateAppWidget(appWidgetId, views)
                }
            } catch (e: Exception) {
                logError("Countdown update failed.", enable = true, e = e)
            }
            // Reached after success or failure; false means no retry. A widget or style that is
            // gone leaves no alarm armed.
            jobFinished(parameters, false)
        }
        return true
    }

    /**
     * Returning false means no reschedule; the running thread is not interrupted.
     */
    override fun onStopJob(parameters: JobParameters?): Boolean {
        logDebug("onStop ${ChronometerCountdownService::class.java.simpleName}...")
        return false
    }
}
