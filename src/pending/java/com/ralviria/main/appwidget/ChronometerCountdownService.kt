/*
 * Redraws one chronometer countdown app widget as a scheduled job and chains its next redraw
 * roughly a minute later. buildJobInfo stores the countdown action and a single widget id in
 * persisted extras. onStartJob verifies that action, reads the widget's size and chronometer style
 * from WidgetRepository, builds remote views with a click intent and updates the widget. It then
 * sets an exact alarm whose intent, from newIntent, targets the provider class for that size. The
 * work runs off the calling thread, so onStartJob returns before the redraw finishes.
 */
package com.ralviria.main.appwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import androidx.core.os.bundleOf
import androidx.core.os.persistableBundleOf
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.AlarmIntentHelper
import com.ralviria.main.util.logInfo
import kotlin.concurrent.thread

class ChronometerCountdownService : JobService() {

    /**
     * A null params returns false at once; otherwise true is returned while the thread keeps
     * working.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        logInfo("onStart ${ChronometerCountdownService::class.java.simpleName}...")

        params ?: return false

        thread {
            try {
                val bundle = params.extras
                // The countdown action set by buildJobInfo is required; a calendar job's extras
                // would fail this check.
                if (bundle.getString("app_widget_job_key_action") != "app_widget_job_action_countdown")
                    throw IllegalArgumentException("Invalid action.")

                val ids = bundle.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)
                // Only the first id counts; an empty array makes first() throw, and a missing one
                // throws NoIdsException, both caught below.
                val id = ids?.first() ?: throw NoIdsException()


                // Each id is widened to Long for the repository; without the in-use record or a
                // chronometer style the run ends before drawing.
                val aiu =
                    WidgetRepository.queryAppWidgetInUseById(id.toLong())
                        ?: throw NullPointerException(
                            "AppWIdgetInUse doesn't exist... id: $id"
                        )

                val style = WidgetRepository.getChronometerById(id.toLong())
                    ?: throw NullPointerException("Style is null.")

                val size = ForWidget.Size.from(aiu.size)

                val rv = createRemoteViews(this, style, size)

                rv.setOnClickPendingIntent(
                    R.id.clickable_area,
                    clickPendingIntent(this, style)
                )

                // A null manager skips the redraw only; the following alarm is still scheduled.
                appWidgetManager(this)
                    ?.updateAppWidget(id, rv)


                val nextScheduledIntent = AlarmIntentHelper.pendingIntent(
                    this,
                    id,
                    newIntent(this, size, id),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                // About one minute from now, with a small random offset.
                val nextScheduledTime =
                    System.currentTimeMillis() + 60000 + (-100..100).random()

                // With the offset drawn from -100..100 ms, an alarm set at time t fires between t
                // + 59,900 and t + 60,100 ms on the wall clock, only once the device is awake.
                alarmManager(this)
                    ?.let {
                        AlarmManagerCompat.setExact(
                            it,
                            AlarmManager.RTC,
                            nextScheduledTime,
                            nextScheduledIntent
                        )
                    }


            } catch (e: Exception) {
            }
        }

        return true
    }

    /**
     * Returning false means a job stopped by the system is not retried; the thread is left
     * running.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        logInfo("onStop ${ChronometerCountdownService::class.java.simpleName}...")
        return false
    }

    companion object {
        /**
         * The intent goes to the size's provider class with the countdown action and a one-element
         * id array matching what onStartJob reads.
         */
        fun newIntent(
            context: Context,
            size: ForWidget.Size,
            appWidgetId: Int
        ): Intent {
            val cls = providerClass(size)
            val bundle = bundleOf(
                AppWidgetManager.EXTRA_APPWIDGET_IDS to intArrayOf(
                    appWidgetId
                )
            )

            return Intent(
                context,
                cls
            ).setAction("app_widget_job_action_countdown")
                .putExtras(bundle)
        }

        fun buildJobInfo(
            context: Context,
            appWidgetId: Int
        ): JobInfo {
            val name = ComponentName(
                context, ChronometerCountdownService::class.java
            )
            val bundle = persistableBundleOf(
                "app_widget_job_key_action" to "app_widget_job_action_countdown",
                AppWidgetManager.EXTRA_APPWIDGET_IDS to intArrayOf(appWidgetId)
            )

            // Using the widget id as job id makes a new job for the same widget replace the
            // pending one; it runs about 100 ms after scheduling and survives reboots.
            return JobInfo.Builder(appWidgetId, name)
                .setMinimumLatency(100)
                .setOverrideDeadline(100)
                .setPersisted(true)
                .setExtras(bundle)
                .build()
        }
    }
}
