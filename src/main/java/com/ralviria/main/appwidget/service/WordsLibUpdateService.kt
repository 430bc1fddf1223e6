/*
 * Refreshes one words-lib widget from a scheduled job and arms an exact alarm for the next
 * refresh. createJobInfo builds a persisted job whose id and extras both carry the widget id.
 * onStartJob moves the work to a plain thread, which checks the action, loads the widget record
 * and its style from WidgetRepository, sets an alarm that broadcasts createIntent's intent after
 * style.updateCycle, then pushes new RemoteViews. stoppedJobIds is shared by onStopJob and that
 * thread, so jobFinished is skipped for a job the system has already stopped.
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
import android.os.SystemClock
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
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread

/**
 * 文字库背景的 Job Service。
 * */
@SuppressLint("SpecifyJobSchedulerIdRange")
class WordsLibUpdateService : JobService() {

    /**
     * A concurrent set because onStopJob adds to it on the service's thread while the worker
     * thread removes from it.
     */
    private val stoppedJobIds: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    companion object {

        // The job id is the widget id, so scheduling again for the same widget replaces its
        // pending job. A 100 ms minimum latency and a 100 ms deadline make it run almost at once,
        // and the job is kept across reboots.
        fun createJobInfo(context: Context, appWidgetId: Int): JobInfo {
            val applicationContext = context.applicationContext
            val job = ComponentName(applicationContext, WordsLibUpdateService::class.java)
            val extras = persistableBundleOf(
                "app_widget_job_key_action" to "app_widget_job_action_words_lib",
                "appWidgetIds" to intArrayOf(appWidgetId)
            )
            return JobInfo.Builder(appWidgetId, job)
                .setMinimumLatency(100)
                .setOverrideDeadline(100)
                .setPersisted(true)
                .setExtras(extras)
                .build()
        }

        // The action and the "appWidgetIds" key match the ones onStartJob reads from the job
        // extras, and the target class depends on the widget size.
        fun createIntent(context: Context, size: AppWidget.Size, appWidgetId: Int): Intent {
            val cls = AppWidgetProviderResolver.getProviderClass(size)
            return Intent(context, cls)
                .setAction("app_widget_job_action_words_lib")
                .putExtras(bundleOf("appWidgetIds" to intArrayOf(appWidgetId)))
        }
    }

    /**
     * Returning false asks for no reschedule. The stopped job id stops its worker from calling jobFinished
     * after the system has already stopped the job.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        logDebug(this, "onStop ${WordsLibUpdateService::class.java.simpleName}...", frontSign = true)
        params?.let { stoppedJobIds.add(it.jobId) }
        return false
    }


    @Suppress("DEPRECATION")
    override fun onStartJob(params: JobParameters?): Boolean {
        logDebug(this, "onStart ${WordsLibUpdateService::class.java.simpleName}...")

        // With no parameters there is no job to run, and returning false reports that no work is
        // pending.
        if (params == null) {
            return false
        }
        // A new run of a job id clears a stop recorded for its earlier run.
        stoppedJobIds.remove(params.jobId)

        // The work runs off the main thread. Returning true at the end tells the system the job
        // stays active until jobFinished is called.
        thread {
            try {

                val extras = params.extras
                val action = extras.getString("app_widget_job_key_action")

                // A wrong action throws into the catch below, so the widget is not updated, but
                // finally still finishes the job.
                if (action != "app_widget_job_action_words_lib") {
                    throw IllegalArgumentException("Invalid action.")
                }

                val appWidgetIds = extras.getIntArray("appWidgetIds")
                    ?: throw NoIdsException()

                // Only the first id is used. An empty array makes first() throw, which the catch
                // below handles like any other failure.
                val appWidgetId = appWidgetIds.first()
                val appWidgetIdLong = appWidgetId.toLong()

                val appWidgetInUse = WidgetRepository.getAppWidgetInUse(appWidgetIdLong)
                    ?: throw NullPointerException("AppWidgetInUse doesn't exist... id: $appWidgetIdLong")

                // runBlocking bridges the suspend query into this plain thread, which blocks until
                // the style is loaded.
                val style = runBlocking { WidgetRepository.queryWordsLibById(appWidgetIdLong) }
                    ?: throw NullPointerException("Style is null.")

                val size = AppWidget.Size.getSizeEnumOrThrow(appWidgetInUse.size)

                // The cycle is added to elapsedRealtime, so it is in milliseconds. For example,
                // 5,000,000 + 60,000 gives a trigger one minute later.
                val latency = style.updateCycle

                // The request code is the widget id and FLAG_UPDATE_CURRENT is used, so each
                // widget reuses one PendingIntent. Arming it again replaces that widget's earlier
                // alarm.
                val pendingIntent =  PendingIntentFactory
                    .getImmutableBroadcast(this, appWidgetId, createIntent(this, size, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT)

                val triggerAt = SystemClock.elapsedRealtime() + latency

                // When no AlarmManager is returned, no next alarm is set, but the widget is still
                // redrawn below.
                AppWidgetUtils.getAlarmManager(this)?.let {
                    AlarmManagerCompat.setExact(it, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent)
                }

                // The logged time adds the latency to wall-clock time, so it only approximates the
                // elapsed-time trigger.
                logError(this, "ids: ${appWidgetIds.contentToString()}, latency: ${style.updateCycle}, trigger time: ${CalendarUtils.formatDate("yyyy-MM-dd  HH:mm:ss", System.currentTimeMillis() + latency)}", frontSign = true)

                val remoteViews = AppWidgetHelper.createRemoteViews(this, style, size)

                remoteViews.setOnClickPendingIntent(R.id.appWidgetActionButton, AppWidgetUtils.getClickPendingIntent(this, appWidgetId))

                AppWidgetUtils.getAppWidgetManager(this)?.updateAppWidget(appWidgetId, remoteViews)
            } catch (t: Exception) {
                logError(this, "onStartJob_thread... ERROR", frontSign = true, throwable = t)
            } finally {
                logDebug(this, "onStartJob_thread... FINALLY")
                // remove returns true only when onStopJob recorded this job during this run. In
                // that case jobFinished is skipped. Being in finally, this step runs after both
                // success and failure.
                if (!stoppedJobIds.remove(params.jobId)) {
                    jobFinished(params, false)
                }
            }
        }

        return true
    }

}
