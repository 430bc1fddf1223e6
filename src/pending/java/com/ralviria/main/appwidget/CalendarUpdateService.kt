/*
 * Redraws one calendar app widget as a scheduled job, then sets an exact alarm for its next
 * refresh. buildJobInfo packs an action string and a single widget id into persisted extras.
 * onStartJob checks that action, loads the widget's stored size and calendar style from
 * WidgetRepository, builds remote views with a click intent and pushes them to the widget. It then
 * points an alarm at DateFormatter.nextDate(), targeting the provider class for that size through
 * newIntent, so each refresh arranges the next. Everything after the null check runs on a separate
 * thread.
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
import com.ralviria.main.util.DateFormatter
import com.ralviria.main.util.logInfo
import kotlin.concurrent.thread

class CalendarUpdateService : JobService() {

    /**
     * Returns true once the worker thread starts, telling the scheduler the job is still running;
     * a null params returns false and does nothing.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        logInfo("onStart ${CalendarUpdateService::class.java.simpleName}...")

        params ?: return false

        thread {
            try {
                val bundle = params.extras
                // This must equal the action buildJobInfo stores; any other action stops the run
                // before the widget is touched.
                if (bundle.getString("app_widget_job_key_action") != "app_widget_job_action_calendar")
                    throw IllegalArgumentException("Invalid action.")

                val ids = bundle.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)
                // Only the first id is used; an empty array makes first() throw and a missing
                // array throws NoIdsException, both ending the run in the catch.
                val id = ids?.first() ?: throw NoIdsException()


                // Lookups take the id widened to Long; the in-use record supplies the size, and a
                // missing record or style stops the run before anything is drawn.
                val aiu =
                    WidgetRepository.queryAppWidgetInUseById(id.toLong())
                        ?: throw NullPointerException(
                            "AppWIdgetInUse doesn't exist... id: $id"
                        )

                val style = WidgetRepository.getCalendarById(id.toLong())
                    ?: throw NullPointerException("Style is null.")

                val size = ForWidget.Size.from(aiu.size)

                val rv = createRemoteViews(this, style, size)

                rv.setOnClickPendingIntent(
                    R.id.clickable_area,
                    clickPendingIntent(this, style)
                )

                // When no AppWidgetManager is returned the redraw is skipped, yet the next alarm
                // is still set.
                appWidgetManager(this)
                    ?.updateAppWidget(id, rv)


                // Next update goes through the widget provider at the next date.
                val nextScheduledIntent = AlarmIntentHelper.pendingIntent(
                    this,
                    id,
                    newIntent(this, size, id),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                val date = DateFormatter.nextDate()

                // RTC counts wall-clock time and does not wake a sleeping device, so the alarm
                // fires at the first wake after the date.
                alarmManager(this)
                    ?.let {
                        AlarmManagerCompat.setExact(
                            it,
                            AlarmManager.RTC,
                            date.time,
                            nextScheduledIntent
                        )
                    }


            } catch (e: Exception) {
            }
        }

        return true
    }

    /**
     * Returning false asks the scheduler not to retry a job it stops early; the worker thread is
     * not interrupted here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        logInfo("onStop ${CalendarUpdateService::class.java.simpleName}...")
        return false
    }

    companion object {
        /**
         * Addresses the provider class chosen for the size, carrying the calendar action and a
         * one-element id array, so the provider gets the same id the job read.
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
            ).setAction("app_widget_job_action_calendar")
                .putExtras(bundle)
        }

        fun buildJobInfo(
            context: Context,
            appWidgetId: Int
        ): JobInfo {
            val name = ComponentName(
                context, CalendarUpdateService::class.java
            )
            val bundle = persistableBundleOf(
                "app_widget_job_key_action" to "app_widget_job_action_calendar",
                AppWidgetManager.EXTRA_APPWIDGET_IDS to intArrayOf(appWidgetId)
            )

            // The widget id doubles as the job id, so scheduling again for that widget replaces
            // its pending job; latency and deadline of 100 ms run it about 0.1 s later, and
            // setPersisted keeps it across reboots.
            return JobInfo.Builder(appWidgetId, name)
                .setMinimumLatency(100)
                .setOverrideDeadline(100)
                .setPersisted(true)
                .setExtras(bundle)
                .build()
        }
    }
}
