/*
 * Performs the same loop step as AlbumLoopService for version-two album widgets, inside
 * onHandleWork of JobIntentService. It reads the album template through EffectWidgetRepo, advances
 * its index, renders it, saves it and sets an exact alarm that broadcasts to the widget's
 * provider. The job and the broadcast use their own action string, which keeps them apart from
 * AlbumLoopService's. Failed checks throw out of onHandleWork, and nothing here catches them.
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
import com.ralviria.main.appwidget.NoIdsException
import com.ralviria.main.appwidget.AppWidgetUtils.getAlarmManager
import com.ralviria.main.appwidget.AppWidgetProviderResolver.getProviderClass
import com.ralviria.main.appwidget.AppWidgetUtils.getAppWidgetManager
import com.ralviria.main.appwidget.AppWidgetUtils.getClickPendingIntent
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.EffectWidgetRepo
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.PendingIntentFactory

@SuppressLint("SpecifyJobSchedulerIdRange")
class AlbumV2LoopService : JobIntentService() {
    companion object {

        /**
         * The job id equals the widget id; the timing and persistence match AlbumLoopService's
         * job.
         */
        fun createJobInfo(context: Context, widgetId: Int): JobInfo {
            val serviceName = ComponentName(context, AlbumV2LoopService::class.java)
            val extras = persistableBundleOf(
                "app_widget_job_key_action" to "album_job_action_album_v2_loop",
                "appWidgetIds" to intArrayOf(widgetId)
            )

            return JobInfo.Builder(widgetId, serviceName)
                .setMinimumLatency(100L)
                .setOverrideDeadline(100L)
                .setPersisted(true)
                .setExtras(extras)
                .build()
        }


        fun createProviderIntent(
            context: Context,
            size: AppWidget.Size,
            widgetId: Int
        ): Intent {
            val providerClass = getProviderClass(size)
            val extras = bundleOf("appWidgetIds" to intArrayOf(widgetId))

            return Intent(context, providerClass)
                .setAction("album_job_action_album_v2_loop")
                .putExtras(extras)
        }
    }

    override suspend fun onHandleWork(params: JobParameters?) {
        params ?: return
        val extras = params.extras
        val action = extras.getString("app_widget_job_key_action")

        require(action == "album_job_action_album_v2_loop") { "Invalid action." }

        val widgetIds = extras.getIntArray("appWidgetIds") ?: throw NoIdsException()
        // single throws unless there is exactly one id.
        val widgetId = widgetIds.single()

        val appWidgetId = widgetId.toLong()
        val appWidgetInUse = WidgetRepository
            .getAppWidgetInUse(appWidgetId)
            ?: throw NullPointerException("AppWidgetInUse doesn't exist... id: $appWidgetId")

        val effectWidgetRepo = EffectWidgetRepo.getInstance()

        val template = effectWidgetRepo.querySpecificWithWidgetId(
            appWidgetId,
            AppWidgetAlbumV2::class.java
        ) ?: throw NullPointerException("Style is null.")

        // A zero or negative interval is treated like a missing one and throws.
        val intervalDuration = template.intervalDuration
            .takeIf { it > 0 }
            ?: throw NullPointerException("Latency is null.")

        val images = template.finalImagesPaths
            ?.takeUnless { it.isEmpty() }
            ?: throw NullPointerException("Images in style is null or empty.")

        // Unlike AlbumLoopService, the index is advanced before the template goes to
        // createRemoteViews and is saved, and no index is passed. For example, with 4 images a
        // stored index of 3 becomes 0.
        require(template.currentImgIndex < images.size) { "Invalid image index." }
        template.currentImgIndex = (template.currentImgIndex.inc()) % images.size

        val size = AppWidget.Size.getSizeEnumOrThrow(appWidgetInUse.size)
        val rv = AppWidgetHelper.createRemoteViews(this, template, size)
        rv.setOnClickPendingIntent(
            R.id.widget_root_fl,
            getClickPendingIntent(context = this, widgetId = widgetId)
        )
        getAppWidgetManager(this)?.updateAppWidget(widgetId, rv)

        // Update album
        EffectWidgetRepo.getInstance().update(template)

        // There is no single-image check here, so an alarm is scheduled even when there is only
        // one image.
        val nextProviderIntent = createProviderIntent(this, size, widgetId)
        // The request code is the widget id, so each new alarm replaces the widget's earlier one
        // with the same action and provider.
        val pendingIntent = PendingIntentFactory.getImmutableBroadcast(
            this,
            widgetId,
            nextProviderIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The interval is added as milliseconds to the time since boot, and ELAPSED_REALTIME does
        // not wake the device.
        val triggerAtMillis = SystemClock.elapsedRealtime() + intervalDuration

        // Without an AlarmManager, the loop ends silently after this frame.
        val am = getAlarmManager(this) ?: return

        // Schedule the next broadcast to the widget provider.
        AlarmManagerCompat.setExact(
            am,
            AlarmManager.ELAPSED_REALTIME,
            triggerAtMillis,
            pendingIntent
        )
    }
}
