/*
 * Turns widget broadcasts into JobScheduler jobs rather than doing the work inside the receiver.
 * onUpdate and onDeleted pack an action string and the widget ids into a PersistableBundle and
 * build the job through AppWidgetJobService. onReceive maps custom action strings to jobs from
 * per-feature services. Most paths return quietly when the context, ids, scheduler or JobInfo is
 * null.
 */
package com.ralviria.main.appwidget

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.os.persistableBundleOf
import com.ralviria.main.appwidget.service.AlbumLoopService
import com.ralviria.main.appwidget.service.AlbumV2LoopService
import com.ralviria.main.appwidget.service.AppWidgetJobService
import com.ralviria.main.appwidget.service.CalendarUpdateService
import com.ralviria.main.appwidget.service.ChronometerCountdownService
import com.ralviria.main.appwidget.service.MultiChronometerCountdownService
import com.ralviria.main.appwidget.service.SuperWidgetV2AlbumLoopService
import com.ralviria.main.appwidget.service.SuperWidgetV2Service
import com.ralviria.main.appwidget.service.WordsLibUpdateService
import com.ralviria.main.util.logException
import com.ralviria.main.util.logTrace

/**
 * Hands widget updates, deletions and refresh actions over to [JobScheduler] jobs.
 */
open class BaseAppWidgetProvider : AppWidgetProvider() {

    /**
     * Wraps AppWidgetManager.getInstance as a nullable result so that callers can chain with ?.
     * and bail out.
     */
    fun getAppWidgetManager(context: Context): AppWidgetManager? {
        return AppWidgetManager.getInstance(context)
    }

    /**
     * The cast is to a nullable type, so a missing service gives null, and callers then skip
     * scheduling through ?..
     */
    fun getJobScheduler(context: Context): JobScheduler? {
        return context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
    }

    /**
     * Deletion work goes to AppWidgetJobService with the delete action and every removed id. The
     * last id, or 1 for an empty array, is passed as appWidgetId, whereas onUpdate passes the
     * first.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        val context2 = context ?: return
        val appWidgetIds2 = appWidgetIds ?: return
        val extras = persistableBundleOf(
            "app_widget_job_key_action" to "app_widget_job_action_delete",
            "appWidgetIds" to appWidgetIds2,
        )
        val jobInfo = AppWidgetJobService.buildJobInfo(
            context = context2,
            extras = extras,
            appWidgetId = appWidgetIds2.lastOrNull() ?: 1,
        ) ?: return
        getJobScheduler(context2)?.schedule(jobInfo)
    }

    fun scheduleMultiCountdownJob(
        context: Context,
        intent: Intent,
        appWidgetId: Int,
    ) {
        // Missing extras are logged and nothing is scheduled.
        val extras = intent.extras ?: kotlin.run {
            logException("entityIndex... null", "Provider")
            return
        }
        // Bundle.getInt returns 0 when ENTITY_INDEX is absent, so such an intent targets entity 0.
        val entityIndex = extras.getInt("ENTITY_INDEX")
        MultiChronometerCountdownService.createJob(
            context = context,
            widgetId = appWidgetId,
            entityIndex = entityIndex
        )?.let { jobInfo ->
            getJobScheduler(context)?.schedule(jobInfo)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The superclass call runs first and dispatches the standard widget broadcasts to onUpdate
        // and onDeleted; the custom actions below are handled afterwards.
        super.onReceive(context, intent)
        val context2 = context ?: return
        val action = intent?.action
        val extras = intent?.extras ?: return
        logTrace("BaseAppWidgetProvider onReceive...Action:$action")
        // Only the first id in the appWidgetIds extra is used. An intent without that extra, or
        // with an empty array, is ignored.
        val id = extras.getIntArray("appWidgetIds")?.firstOrNull() ?: return
        // javaClass is the runtime subclass, so each provider acts only on ids registered to
        // itself and drops ids that belong to the other providers.
        val componentName = ComponentName(context2, javaClass)
        val validIds = getAppWidgetManager(context2)?.getAppWidgetIds(componentName) ?: return
        if (!validIds.contains(id)) return
        logTrace("$action... START, id:$id")
        // Each branch asks a service for a JobInfo for this id and schedules it. An action string
        // that is not listed falls through and does nothing.
        when (action) {
            "album_job_action_album_loop" -> {
                AlbumLoopService.createJobInfo(
                    context = context2,
                    widgetId = id,
                )?.let { info ->
                    getJobScheduler(context2)?.schedule(info)
                }
                logTrace("$action... END, id:$id")
            }

            "album_job_action_album_v2_loop" -> {
                AlbumV2LoopService.createJobInfo(
                    context = context2,
                    widgetId = id,
                )?.let { info ->
                    getJobScheduler(context2)?.schedule(info)
                }
                logTrace("$action... album v2 album loop, id: $id")
            }

            "app_widget_job_action_countdown" -> {
                ChronometerCountdownService.createJobInfo(
                    context = context2,
                    appWidgetId = id,
                )?.let { info ->
                    getJobScheduler(context2)?.schedule(info)
                }
            }

            "action_super_widget_v2_album_loop" -> {
                SuperWidgetV2AlbumLoopService.createJobInfo(
                    context = context2,
                    wId = id,
                )?.let { info ->
                    getJobScheduler(context2)?.schedule(info)
                }
                logTrace("$action... super widget v2 album loop, id: $id")
            }

            "app_widget_job_action_super_widget_v2_service_action_album_loop" -> {
                SuperWidgetV2Service.createJobInfo(context2, id).let { info ->
                    getJobScheduler(context2)?.schedule(info)
                }
            }

            "app_widget_job_action_multi_countdown" -> {
                // Needs the original intent because the entity index comes from its extras, not
                // from the id.
                scheduleMultiCountdownJob(
                    context = context2,
                    intent = intent,
                    appWidgetId = id,
                )
            }

            "app_widget_job_action_multi_countdown_daily" -> {
                MultiChronometerCountdownService.createDailyJob(
                    context = context2,
                    widgetId = id,
                )?.let { jobInfo ->
                    getJobScheduler(context2)?.schedule(jobInfo)
                }
            }

            "app_widget_job_action_words_lib" -> {
                WordsLibUpdateService.createJobInfo(
                    context = context2,
                    appWidgetId = id
                )?.let { info ->
                    getJobScheduler(context2)?.schedule(info)
                }
                logTrace("$action... words lib update..., id: $id", important = true)
            }

            "app_widget_job_action_calendar" -> {
                CalendarUpdateService.createJobInfo(
                    context = context2,
                    appWidgetId = id
                )?.let { info ->
                    getJobScheduler(context2)?.schedule(info)
                }
            }
        }
    }

    /**
     * Mirrors onDeleted with the update action, passing the first id, or 1 when the array is
     * empty, as appWidgetId.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        val context2 = context ?: return
        val appWidgetIds2 = appWidgetIds ?: return
        val extras = persistableBundleOf(
            "app_widget_job_key_action" to "app_widget_job_action_update",
            "appWidgetIds" to appWidgetIds2,
        )
        val jobInfo = AppWidgetJobService.buildJobInfo(
            context = context2,
            extras = extras,
            appWidgetId = appWidgetIds2.firstOrNull() ?: 1,
        ) ?: return
        getJobScheduler(context2)?.schedule(jobInfo)
    }

    companion object
}
