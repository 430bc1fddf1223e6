/*
 * Runs one step of a looping photo album widget as a JobScheduler job. It loads the widget's
 * album, shows the image at the stored index, advances and saves that index, and sets an exact
 * alarm that broadcasts to the widget's provider after the album's interval. createJobInfo builds
 * the job and createProviderIntent builds the alarm's broadcast, each with the widget id in a
 * one-element appWidgetIds array. The work runs on a plain thread, and stoppedJobIds, shared by
 * onStopJob and that thread, decides whether jobFinished is still called.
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
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.NoIdsException
import com.ralviria.main.appwidget.AppWidgetUtils.getAlarmManager
import com.ralviria.main.appwidget.AppWidgetProviderResolver.getProviderClass
import com.ralviria.main.appwidget.AppWidgetUtils.getAppWidgetManager
import com.ralviria.main.appwidget.AppWidgetUtils.getClickPendingIntent
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

@SuppressLint("SpecifyJobSchedulerIdRange")
class AlbumLoopService: JobService() {

    companion object {

        /**
         * The widget id doubles as the job id, so scheduling again for the same widget replaces
         * its pending job; the 100 ms latency and deadline make it run almost at once.
         */
        fun createJobInfo(context: Context, widgetId: Int): JobInfo {
            val serviceName = ComponentName(context, AlbumLoopService::class.java)
            val extras = persistableBundleOf(
                "app_widget_job_key_action" to "album_job_action_album_loop",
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
                .setAction("album_job_action_album_loop")
                .putExtras(extras)
        }
    }

    /**
     * Job ids stopped by onStopJob. jobFinished is not called for a job the system has stopped.
     */
    private val stoppedJobIds: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    /**
     * Returning true tells the system the job keeps running after this method returns, and the
     * thread ends it later. A null params returns false, meaning there is no work.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        logDebug("onStart ${AlbumLoopService::class.java.simpleName}...")

        params ?: return false
        // Clears any stop mark left by an earlier run with this job id, so that this run's finally
        // block still calls jobFinished.
        stoppedJobIds.remove(params.jobId)

        thread {
            try {
                val extras = params.extras
                val action = extras.getString("app_widget_job_key_action")

                require(action == "album_job_action_album_loop") { "Invalid action." }

                val widgetIds = extras.getIntArray("appWidgetIds") ?: throw NoIdsException()
                // single throws unless the array holds exactly one id.
                val widgetId = widgetIds.single()

                val appWidgetId = widgetId.toLong()
                val appWidgetInUse = WidgetRepository
                    .getAppWidgetInUse(appWidgetId)
                    ?: throw NullPointerException("AppWidgetInUse doesn't exist... id: $appWidgetId")

                val album = WidgetRepository.getAlbumById(appWidgetId) ?: throw NullPointerException("Style is null.")
                album.images = WidgetRepository.queryAlbumImagesByAlbum(album.id)

                val intervalDuration = album.intervalDuration ?: throw NullPointerException("Latency is null.")

                val images = album.images
                    ?.takeUnless { it.isEmpty() }
                    ?: throw NullPointerException("Images in style is null or empty.")

                // Renders image currentIdx and then saves the next one: with 3 images and index 2,
                // image 2 is shown and index 0 is stored.
                val currentIdx = album.currentImgIndex
                require(currentIdx in images.indices) { "Invalid image index." }

                val size = AppWidget.Size.getSizeEnumOrThrow(appWidgetInUse.size)
                val rv = AppWidgetHelper.createRemoteViews(this, album, size, currentIdx)
                rv.setOnClickPendingIntent(
                    com.ralviria.main.R.id.widget_root_fl,
                    getClickPendingIntent(context = this, widgetId = widgetId)
                )
                getAppWidgetManager(this)?.updateAppWidget(widgetId, rv)

                // Update album
                album.currentImgIndex = (currentIdx.inc()) % images.size
                WidgetRepository.updateAlbumsBlocking(album)

                // A single image never changes, so no alarm is set and the loop stops here.
                if (images.size == 1) {
                    // Nothing to update.
                    return@thread
                }

                val nextProviderIntent = createProviderIntent(this, size, widgetId)
                // The widget id as request code, with the same action and provider, gives the same
                // PendingIntent each time, so the new alarm replaces any earlier one for this
                // widget.
                val pendingIntent = PendingIntentFactory.getImmutableBroadcast(
                    this,
                    widgetId,
                    nextProviderIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                val triggerAtMillis = SystemClock.elapsedRealtime() + intervalDuration

                val am = getAlarmManager(this) ?: return@thread

                // Schedule the next broadcast to the widget provider.
                AlarmManagerCompat.setExact(
                    am,
                    AlarmManager.ELAPSED_REALTIME,
                    triggerAtMillis,
                    pendingIntent
                )

            } catch (e: Exception) {
                // Any failed check above lands here and is logged and reported, so that run sets
                // no alarm.
                logError("onStartJob_thread... ERROR", report = true, error = e)
            } finally {
                logDebug("onStartJob_thread... FINALLY")
                // If onStopJob already marked this job, the system has ended it and jobFinished is
                // skipped; otherwise completion is reported with no reschedule.
                if (!stoppedJobIds.remove(params.jobId)) jobFinished(params, false)
            }
        }

        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        logDebug("onStop ${AlbumLoopService::class.java.simpleName}...")
        params?.let { stoppedJobIds.add(it.jobId) }
        // false asks the system not to reschedule the stopped job.
        return false
    }
}
