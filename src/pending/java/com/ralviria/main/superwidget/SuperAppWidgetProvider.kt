/*
 * Receives app widget broadcasts for the super widget. Delete, enable and update callbacks are
 * null-checked and passed to SuperWidgetProviderHelper. onReceive also handles one custom action:
 * after confirming the widget id still belongs to this provider, it schedules the album loop job
 * built by SuperWidgetV2AlbumLoopService.
 */
package com.ralviria.main.superwidget

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

import com.ralviria.main.appwidget.service.SuperWidgetV2AlbumLoopService
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toLogString

import p7.m_2

import widget.AppWidgetUtils

class SuperAppWidgetProvider : AppWidgetProvider() {
    /**
     * The nullable cast yields null rather than throwing when the service is unavailable.
     */
    private fun Context.getJobScheduler(): JobScheduler? =
        getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Log.e("SuperAppWidgetProvider", "onDeleted: ${appWidgetIds?.toLogString()}")
        if (context == null || appWidgetIds == null) {
            return
        }

        SuperWidgetProviderHelper.handleDelete(context, appWidgetIds)
    }


    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Log.e("SuperAppWidgetProvider", "onEnabled: ")

        if (context == null) {
            return
        }

        SuperWidgetProviderHelper.handleEnabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super dispatches the standard widget actions to the callbacks below before the custom
        // handling runs.
        super.onReceive(context, intent)
        if (context == null || intent == null) {
            return
        }

        // The id comes from m_2.I applied to the id array extra; broadcasts without that extra are
        // ignored.
        val widgetId =
            intent.extras?.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)?.let { m_2.I(it) } ?: return
        val provider = ComponentName(context, this::class.java)
        val appWidgetIds =
            AppWidgetUtils.getAppWidgetManager(context)?.getAppWidgetIds(provider) ?: return
        // Drops broadcasts for widgets that have since been removed from this provider.
        if (!appWidgetIds.contains(widgetId)) {
            return
        }

        val action = intent.action

        if (action == "action_super_widget_v2_album_loop") {
            // A null JobInfo or a missing JobScheduler skips scheduling, but the log line is still
            // written.
            val jobInfo = SuperWidgetV2AlbumLoopService.buildJobInfo(context, widgetId)
            jobInfo?.run {
                context.getJobScheduler()?.schedule(this)
            }
            logInfo(
                "${intent.action}... super widget v2 album loop, id: $widgetId",
                "SuperAppWidgetProvider"
            )
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Log.e("SuperAppWidgetProvider", "onUpdate: ${appWidgetIds?.toLogString()}")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context == null || appWidgetManager == null || appWidgetIds == null) {
            return
        }

        SuperWidgetProviderHelper.handleUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object
}
