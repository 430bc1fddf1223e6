/*
 * Runs one step of an album widget's image loop as a scheduled job, showing the current image and
 * queuing a broadcast for the next one. onStartJob reads the widget id from the job extras and
 * loads the widget's style and album. On a worker thread it renders the image at currentImgIndex,
 * advances and saves the index, and, unless there is only one image, sets an exact alarm to the
 * size's provider class after intervalDuration. createJobInfo and createIntent put in the action
 * and id array that onStartJob checks. onStopJob records the job id in stoppedJobIds, and the
 * worker's finally block reads that set to decide whether to call jobFinished.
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
import java.util.concurrent.ConcurrentHashMap
import androidx.core.app.AlarmManagerCompat
import androidx.core.os.bundleOf
import androidx.core.os.persistableBundleOf
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetProviderResolver
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.NoIdsException
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.getWidgetType
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/**
 * 多图循环.
 * 显示多图合成的相册, 控制图片循环时间.
 * 1. 循环时间设置为[AppWidgetAlbum.intervalDuration]
 * 2. 只有一张图片时不需要循环
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
internal class SuperWidgetV2AlbumLoopService : JobService() {

    /**
     * Jobs stopped by the system, read in the worker's finally block, so jobFinished is skipped
     * only for a job the system has already stopped.
     */
    private val stoppedJobIds: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    companion object {
        // The widget id is the job id. A minimum latency and deadline of 100 ms both make the job
        // run almost at once.
        fun createJobInfo(context: Context, wId: Int): JobInfo {
            return JobInfo.Builder(
                wId,
                ComponentName(context.applicationContext, SuperWidgetV2AlbumLoopService::class.java)
            ).setMinimumLatency(100)
                .setOverrideDeadline(100)
                .setPersisted(true)
                .setExtras(
                    persistableBundleOf(
                        "app_widget_job_key_action" to "action_super_widget_v2_album_loop",
                        "appWidgetIds" to intArrayOf(wId)
                    )
                ).build()
        }

        // The action string and the "appWidgetIds" array match the job extras that onStartJob
        // expects.
        fun createIntent(context: Context, size: AppWidget.Size, wId: Int): Intent {
            return Intent(context, AppWidgetProviderResolver.getProviderClass(size))
                .setAction("action_super_widget_v2_album_loop")
                .putExtras(bundleOf("appWidgetIds" to intArrayOf(wId)))
        }
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        logInfo("onStart ${SuperWidgetV2AlbumLoopService::class.java.simpleName}...")
        // Returning false with null params tells the scheduler that no work is pending.
        if (params == null) {
            return false
        }
        // A new run of a job id clears a stop recorded for its earlier run.
        stoppedJobIds.remove(params.jobId)
        // The work runs on a plain thread because the repository calls block through runBlocking.
        // Returning true keeps the job open until jobFinished.
        thread {
            try {
                val action = params.extras.getString("app_widget_job_key_action")
                if (action != "action_super_widget_v2_album_loop") {
                    throw IllegalArgumentException("Invalid action.")
                }

                // If the array is empty, last() throws NoSuchElementException, which the catch
                // below logs like any other failure.
                val wIds = params.extras.getIntArray("appWidgetIds") ?: throw NoIdsException()
                val wId = wIds.last()
                val idLong = wId.toLong()
                val inUse = WidgetRepository.getAppWidgetInUse(idLong)
                    ?: throw NullPointerException("AppWidgetInUse doesn't exist... id: $idLong")
                val style = runBlocking { WidgetRepository.querySuperWidgetStyleV2ById(idLong) }
                    ?: throw NullPointerException("Style is null.")
                val key = AppWidgetAlbum::class.getWidgetType().key
                // The album is found in subWidgets under its type key. A null result ends the run
                // without rendering anything.
                val album = style.subWidgets[key].castOrNull<AppWidgetAlbum>()
                    ?: throw NullPointerException("subAlbum is null.")
                val latency = album.intervalDuration ?: throw NullPointerException("Latency is null.")
                val images = album.images.takeIf {
                    !it.isNullOrEmpty()
                } ?: throw NullPointerException("Images in style is null or empty.")
                val imgIndex = album.currentImgIndex
                // The index must point at an existing image. For example, index 3 with three
                // images throws here.
                if (imgIndex !in images.indices) {
                    throw IllegalArgumentException("Invalid image index.")
                }

                val size = AppWidget.Size.getSizeEnumOrThrow(inUse.size)
                AppWidgetHelper.createRemoteViews(this, style, size, imgIndex).also {
                    it.setOnClickPendingIntent(R.id.largeWidget, AppWidgetUtils.getClickPendingIntent(this, wId))
                    AppWidgetUtils.getAppWidgetManager(this)?.updateAppWidget(wId, it)
                }
                // The index advances after rendering, so the next run shows the next image. With
                // three images it goes 0, 1, 2 and then back to 0.
                album.currentImgIndex = (imgIndex + 1) % images.size

                // update style info.
                runBlocking { WidgetRepository.updateSuperWidgetStyleV2s(style) }

                // 下一次切换图片
                if (images.size == 1) return@thread
                // Using wId as the request code with FLAG_UPDATE_CURRENT gives each widget one
                // matching PendingIntent, so each new alarm replaces the one before it.
                val nextIntent = PendingIntentFactory.getImmutableBroadcast(
                    this,
                    wId,
                    createIntent(this, size, wId),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The latency is added to elapsedRealtime as milliseconds, so 5000 fires five
                // seconds later. ELAPSED_REALTIME does not wake the device; the alarm is delivered
                // once it is awake.
                AppWidgetUtils.getAlarmManager(this)?.let { am ->
                    AlarmManagerCompat.setExact(am, AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + latency, nextIntent)
                }
            } catch (e: Exception) {
                // Every failure is caught here, so the finally block always runs and the thread
                // never dies with an uncaught exception.
                logError("onStartJob_thread... ERROR", report = true, throwable = e)
            } finally {
                logInfo("onStartJob_thread... FINALLY")
                // remove returns true only if onStopJob recorded this job id. In that case the
                // system has already stopped the job, so jobFinished is skipped, and the entry is
                // cleared.
                if (!stoppedJobIds.remove(params.jobId)) {
                    jobFinished(params, false)
                }
            }
        }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        logInfo("onStop ${SuperWidgetV2AlbumLoopService::class.java.simpleName}...")
        // The stop is only recorded; the worker thread keeps running until its own finally block.
        params?.let { stoppedJobIds.add(it.jobId) }
        // Returning false asks the system not to reschedule the stopped job.
        return false
    }
}
