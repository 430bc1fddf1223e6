/*
 * Provider for the super widget. It forwards the standard widget callbacks to
 * SuperWidgetProviderHelper and turns two custom broadcast actions into scheduled jobs. onReceive
 * acts only when the intent's first "appWidgetIds" entry is still one of this provider's widgets.
 * It then schedules a job from SuperWidgetV2AlbumLoopService or SuperWidgetV2Service for that id.
 */
package com.ralviria.main.appwidget.superwidget

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.service.SuperWidgetV2AlbumLoopService
import com.ralviria.main.appwidget.service.SuperWidgetV2Service
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.toJson

class SuperAppWidgetProvider : AppWidgetProvider() {

    companion object

    /**
     * "jobscheduler" is the value of Context.JOB_SCHEDULER_SERVICE. The nullable cast turns a
     * missing service into null.
     */
    private fun getJobScheduler(context: Context): JobScheduler? =
        context.getSystemService("jobscheduler") as JobScheduler?

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Log.e("SuperAppWidgetProvider", "onDeleted: ${appWidgetIds?.toJson()}")
        if (context != null && appWidgetIds != null) {
            SuperWidgetProviderHelper.handleDelete(context, appWidgetIds)
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Log.e("SuperAppWidgetProvider", "onEnabled: ")
        context ?: return
        SuperWidgetProviderHelper.handleEnabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive first routes the standard widget broadcasts to onUpdate, onDeleted and
        // the other callbacks. The custom actions are checked after that.
        super.onReceive(context, intent)

        context ?: return
        intent ?: return

        // Only the first id in the extra is used, and an intent without ids is ignored.
        val appWidgetId = intent.extras
            ?.getIntArray("appWidgetIds")
            ?.firstOrNull() ?: return

        val componentName = ComponentName(context, SuperAppWidgetProvider::class.java)

        val appWidgetIds = AppWidgetUtils.getAppWidgetManager(context)
            ?.getAppWidgetIds(componentName) ?: return

        // Drops broadcasts for ids no longer bound to this provider, such as an alarm for a widget
        // that has since been removed.
        if (!appWidgetIds.contains(appWidgetId)) {
            return
        }

        when(intent.action) {
            "action_super_widget_v2_album_loop" -> {
                val jobInfo = SuperWidgetV2AlbumLoopService.createJobInfo(context, appWidgetId)
                // createJobInfo may return null, and then nothing is scheduled.
                jobInfo?.let { getJobScheduler(context)?.schedule(it) }
                logDebug(this, "${intent.action}... super widget v2 album loop, id: $appWidgetId", "SuperAppWidgetProvider")
            }
            "app_widget_job_action_super_widget_v2_service_action_album_loop" -> {
                val jobInfo = SuperWidgetV2Service.createJobInfo(context, appWidgetId)
                jobInfo?.let { getJobScheduler(context)?.schedule(it) }
            }
        }


    }

    /**
     * Calls the helper only when the context, manager and ids are all present.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Log.e("SuperAppWidgetProvider", "onUpdate: ${appWidgetIds?.toJson()}")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context != null && appWidgetManager != null && appWidgetIds != null) {
            SuperWidgetProviderHelper.handleUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

}
