/*
 * Advances the album loop for version-3 super widget styles inside a JobIntentService subclass.
 * onHandleWork checks the action, takes the last widget id, requires an in-use record and a stored
 * style, and then calls updateAlbumWidget. That method updates the album index, renders and pushes
 * the views, sets an exact wake-up alarm to the size's provider, and saves the style last.
 * Failures from check, error or a missing record are thrown to the caller rather than caught here.
 */
package com.ralviria.main.appwidget.service

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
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
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.PendingIntentFactory

@SuppressLint("SpecifyJobSchedulerIdRange")
internal class SuperWidgetV2Service : JobIntentService("SuperWidgetV2LoopService") {

    companion object {
        /**
         * This job differs from the album loop service's only in its action string and in building
         * the component from the given context.
         */
        fun createJobInfo(context: Context, wId: Int): JobInfo {
            return JobInfo.Builder(
                wId,
                ComponentName(context, SuperWidgetV2Service::class.java)
            ).setMinimumLatency(100)
                .setOverrideDeadline(100)
                .setPersisted(true)
                .setExtras(
                    persistableBundleOf(
                        "app_widget_job_key_action" to "app_widget_job_action_super_widget_v2_service_action_album_loop",
                        "appWidgetIds" to intArrayOf(wId)
                    )
                ).build()
        }

        /**
         * The intent carries the same action string and id array that onHandleWork checks.
         */
        fun createIntent(context: Context, size: AppWidget.Size, wId: Int): Intent {
            return Intent(context, AppWidgetProviderResolver.getProviderClass(size))
                .setAction("app_widget_job_action_super_widget_v2_service_action_album_loop")
                .putExtras(bundleOf("appWidgetIds" to intArrayOf(wId)))
        }
    }

    override suspend fun onHandleWork(params: JobParameters?) {
        params ?: return
        val action = params.extras.getString("app_widget_job_key_action")
        // A wrong action throws IllegalStateException from check.
        check(action == "app_widget_job_action_super_widget_v2_service_action_album_loop") { "Invalid action." }

        val wIds = params.extras.getIntArray("appWidgetIds") ?: throw NoIdsException()
        val wId = wIds.last()
        val idLong = wId.toLong()
        // The in-use record is read only to check that it exists; if it is missing, the call
        // throws.
        WidgetRepository.getAppWidgetInUse(idLong)
            ?: throw NullPointerException("AppWidgetInUse doesn't exist... id: $idLong")
        val style = WidgetRepository.querySuperWidgetStyleV2ById(idLong)
            ?: throw NullPointerException("Style is null.")
        updateAlbumWidget(style, wId)
    }

    suspend fun updateAlbumWidget(style: SuperWidgetStyleV2, wId: Int) {
        // Any other version returns before rendering or scheduling, so no further alarm is set for
        // that widget.
        if (style.version != 3) return
        // The size comes from the style itself, not from the in-use record.
        val size = style.widgetSize ?: error("size is null")
        // The index is updated before rendering, so the views show the updated state. The call is
        // skipped when style.style is null.
        style.style?.updateAlbumImageIndex()
        AppWidgetHelper.createRemoteViews(context, style, size).also {
            it.setOnClickPendingIntent(R.id.largeWidget, AppWidgetUtils.getClickPendingIntent(context, wId))
            AppWidgetUtils.getAppWidgetManager(context)?.updateAppWidget(wId, it)
        }
        // A missing style or duration gives 0, which sets the alarm for now. Unlike the other
        // service, the alarm is set even for a single image.
        val latency = style.style?.albumDuration ?: 0L
        val elapsedRealTime = SystemClock.elapsedRealtime() + latency
        // 下一次切换图片
        val nextIntent = PendingIntentFactory.getImmutableBroadcast(
            context,
            wId,
            createIntent(context, size, wId),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // ELAPSED_REALTIME_WAKEUP wakes the device when the alarm fires.
        AppWidgetUtils.getAlarmManager(context)?.let { am ->
            AlarmManagerCompat.setExact(am, AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealTime, nextIntent)
        }
        // The style is saved after the alarm is set. If saving throws, the alarm is already set
        // but the updated index is not stored.
        WidgetRepository.updateSuperWidgetStyleV2s(style)
    }
}
