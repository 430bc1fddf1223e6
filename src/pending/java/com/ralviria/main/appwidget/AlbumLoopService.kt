/*
 * Advances a home-screen album widget to its next image and arms the alarm for the change after
 * that. onStartJob checks the action and widget id in the job extras and loads the in-use record
 * and the album with its images from WidgetRepository. It then renders the current image into the
 * widget, saves the next index and, when the album has more than one image, sets an exact
 * elapsed-realtime alarm. The work runs on BackgroundRunner. stoppedJobs is shared between that
 * background block and onStopJob, so jobFinished is skipped for jobs the system already stopped.
 * The companion builds the JobInfo and the alarm Intent, which carry the same action and id keys
 * that onStartJob reads.
 */
package com.ralviria.main.appwidget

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
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.AlarmIntentHelper
import com.ralviria.main.util.DensityUtils
import worker.BackgroundRunner
import java.util.Collections

/**
 * 图片轮播
 */
class AlbumLoopService : JobService() {

    /**
     * Set by onStopJob once any job of this instance has been stopped.
     */
    private var stopped: Boolean = false

    /**
     * Ids of jobs stopped by onStopJob, so their background block never calls jobFinished after
     * the system has already stopped them (onStopJob gets its own JobParameters object).
     */
    private val stoppedJobs: MutableSet<Int> = Collections.synchronizedSet(HashSet<Int>())

    /**
     * Returning true keeps the job alive until the background block calls jobFinished. Null params
     * start no work and report false.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        DensityUtils.debug(this, "onStart ${javaClass.simpleName}...")
        params ?: return false
        // Clears a mark left by an earlier stopped run with the same id. Without this, the finally
        // block would wrongly skip jobFinished for this run.
        stoppedJobs.remove(params.jobId)
        // Every failure below is caught and only logged. The finally block runs in all cases and
        // decides whether to call jobFinished.
        BackgroundRunner.runInBackground {
            try {
                val extras = params.extras
                val action = extras.getString("app_widget_job_key_action")
                // Only the exact action string written by buildAlbumLoopJob passes. Any other
                // value throws, and the error is only logged.
                if (action != "album_job_action_album_loop") {
                    throw IllegalArgumentException("Invalid action.")
                }
                // The last id is used. buildAlbumLoopJob stores exactly one, the job id, so the
                // job id doubles as the widget id. A missing array throws NoIdsException, and an
                // empty one makes last() throw; both are caught below.
                val widgetId = extras.getIntArray("appWidgetIds")?.last() ?: let {
                    throw NoIdsException()
                }
                val inUse = WidgetRepository.getAppWidgetInUse(widgetId.toLong()) ?: throw NullPointerException("AppWidgetInUse doesn't exist... id: $widgetId")
                // The album is looked up by the widget id, and its images are queried separately
                // and attached before they are used.
                val album = WidgetRepository.getAlbumById(widgetId.toLong())?.also {
                    it.images = WidgetRepository.queryAlbumImagesByAlbum(it.id)
                } ?: throw NullPointerException("Style is null.")
                // The value is added to elapsedRealtime below, so it is taken as milliseconds.
                val latency = album.intervalDuration ?: throw NullPointerException("Latency is null.")
                val imgs = (album.images?.takeIf { imgs ->
                    imgs.isNotEmpty()
                } ?: throw NullPointerException("Images in style is null or empty."))
                // The stored index must lie in 0..lastIndex. For example, with 3 images an index
                // of 3 throws before the widget is touched.
                val currIndex = album.currentImgIndex
                (0..imgs.lastIndex).takeIf { range ->
                    currIndex in range
                } ?: throw IllegalArgumentException("Invalid image index.")
                val gridSize = ForWidget.Size.from(inUse.size)
                val updateViews = AppWidgetHelper.buildAlbumViews(this, album, gridSize, currIndex)
                updateViews.setOnClickPendingIntent(R.id.widget_small_root_container, WidgetSystemServices.clickPendingIntent(this, album))
                val appWidgetManager = WidgetSystemServices.appWidgetManager(this)
                // A null manager skips the visual update, but the index still advances and the
                // alarm is still set.
                appWidgetManager?.updateAppWidget(widgetId, updateViews)
                // To schedule the next image change.
                album.currentImgIndex = (currIndex + 1) % imgs.size
                // Saves the advanced index. For example, with 3 images, index 2 wraps to 0.
                WidgetRepository.updateAlbums(album)
                // Do not mark alarm for album that contains only one image
                if (imgs.size == 1) return@runInBackground
                // FLAG_UPDATE_CURRENT updates the extras of a matching existing PendingIntent
                // instead of creating a second one.
                val newPendingIntent = AlarmIntentHelper.createPendingIntent(
                    this,
                    widgetId,
                    buildAlbumLoopIntent(this, gridSize, widgetId),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // ELAPSED_REALTIME counts from boot and ignores wall-clock changes; being
                // non-wakeup, it is delivered once the device is awake. With a latency of 5000, it
                // fires 5 s from now.
                val triggerAtMillis = SystemClock.elapsedRealtime() + latency
                // Without an AlarmManager no next alarm is set, and the loop stops after this
                // image.
                WidgetSystemServices.alarmManager(this)?.let { alarmManager ->
                    AlarmManagerCompat.setExact(
                        alarmManager,
                        AlarmManager.ELAPSED_REALTIME,
                        triggerAtMillis,
                        newPendingIntent
                    )
                }
            } catch (e: Exception) {
                DensityUtils.error(this, "onStartJob_thread... ERROR", printStack = true, tr = e)
            } finally {
                DensityUtils.debug(this, "onStartJob_thread... FINALLY")
                // remove returns true only for ids marked by onStopJob, and in that case
                // jobFinished is skipped. The call also clears the mark.
                if (!stoppedJobs.remove(params.jobId)) jobFinished(params, false)
            }
        }
        return true
    }

    /**
     * Returning false asks the system not to reschedule. The background block keeps running
     * regardless.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        DensityUtils.debug(this, "onStop ${javaClass.simpleName}...")
        stopped = true
        // Marks this id so the background finally block does not call jobFinished.
        params?.let { stoppedJobs.add(it.jobId) }
        return false
    }

    companion object {
        /**
         * jobId serves as the job's id and as the single widget id in the extras.
         */
        fun buildAlbumLoopJob(context: Context, jobId: Int): JobInfo {
            val extras = persistableBundleOf(
                "app_widget_job_key_action" to "album_job_action_album_loop",
                "appWidgetIds" to intArrayOf(jobId)
            )
            // A minimum latency and a deadline of 100 ms both make the job run almost at once.
            // setPersisted keeps it scheduled across reboots.
            return JobInfo.Builder(
                jobId,
                ComponentName(context, AlbumLoopService::class.java)
            ).setMinimumLatency(100)
                .setOverrideDeadline(100)
                .setPersisted(true)
                .setExtras(extras)
                .build()
        }

        /**
         * The action and the appWidgetIds key match what onStartJob checks. The target class comes
         * from WidgetProviders for the given size.
         */
        fun buildAlbumLoopIntent(context: Context, size: ForWidget.Size, widgetId: Int): Intent =
            Intent(context, WidgetProviders.providerClass(size))
                .setAction("album_job_action_album_loop")
                .putExtras(bundleOf("appWidgetIds" to intArrayOf(widgetId)))
    }
}
