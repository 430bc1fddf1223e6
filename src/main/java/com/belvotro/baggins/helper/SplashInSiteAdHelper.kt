/*
 * Caches one splash video under cacheDir/video_splash and remembers its source URL in a private
 * SharedPreferences file. It also registers an accelerometer listener built from clickListener.
 * cacheVideo clears the directory, stores the URL and hands both the URL and the directory path to
 * the downloader. videoUriFoundInCache later returns a file Uri only when the requested URL equals
 * the stored one. initSwingManager registers the sensor listener and destroy unregisters it, so
 * the two calls go in pairs.
 */
package com.belvotro.baggins.helper

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.util.Log
import android.view.View
import com.belvotro.baggins.IAdHolder
import java.io.File

/**
 * 站内广告的视频缓存处理
 */
class SplashInSiteAdHelper(
    private val activity: Activity,
    private val downloader: ((String, String) -> Unit)?,
    private val clickListener: View.OnClickListener?
) {

    companion object {
        const val TICK = 1000
        const val MAX_TIME_DELAY_TO_JUMP = 10000
        const val AD_REMAIN = 5000
        private const val VIDEO_SAVE_DIR = "video_splash"
        private const val SP_NAME_VIDEO_SPLASH = "sp_splash"
        private const val KEY_URL_VIDEO = "key_url_video"
    }

    private val swingManager: SensorManager? by lazy {
        activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    private val swingListener: SplashSensorEventListener by lazy {
        SplashSensorEventListener(clickListener)
    }

    private val swingSensor: Sensor? by lazy {
        swingManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    private val videoSp: SharedPreferences by lazy {
        activity.getSharedPreferences(SP_NAME_VIDEO_SPLASH, Context.MODE_PRIVATE)
    }

    /**
     * Computed once, on first read, from the first entry listFiles returns. Files written later
     * are not seen by this instance.
     */
    private val splashVideoFile: File? by lazy {
        val splashDirectory = File(activity.cacheDir, VIDEO_SAVE_DIR)
        if (splashDirectory.exists()) {
            val files = splashDirectory.listFiles()
            if (files.isNotEmpty()) files[0] else null
        } else {
            null
        }
    }

    /**
     * Also read once. A later cacheVideo on the same instance updates the preferences but not this
     * value.
     */
    private val splashVideoUrl: String? by lazy {
        videoSp.getString(KEY_URL_VIDEO, null)
    }

    private fun putVideoUrlInSharedPreferences(videoUrl: String?) {
        // A null or blank URL is not written, so any earlier stored URL stays.
        if (!videoUrl.isNullOrBlank()) {
            videoSp.edit().putString(KEY_URL_VIDEO, videoUrl).apply()
        }
    }

    private fun deleteSplashVideo() {
        // listFiles returns null when the directory is missing, and in that case nothing is
        // deleted.
        File(activity.cacheDir, VIDEO_SAVE_DIR).listFiles()?.forEach {
            if (!it.delete()) Log.e("SplashInSiteAdHelper", "delete splash video error")
        }
    }

    fun initSwingManager() {
        // When no sensor manager is available, nothing is registered.
        swingManager?.registerListener(
            swingListener, swingSensor, SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    fun destroy() {
        swingManager?.unregisterListener(swingListener, swingSensor)
    }

    fun cacheVideo(videoUrl: String?) {
        if (videoUrl.isNullOrBlank()) return
        val cache = activity.cacheDir
        val splashDirectory = File(cache, VIDEO_SAVE_DIR)
        // Old files are removed before the new download, so that splashVideoFile, which takes the
        // first listed file, does not pick up a stale one.
        splashDirectory.listFiles()?.forEach {
            if (!it.delete()) Log.i("SplashInSiteAdHelper", "delete splash video error")
        }
        // Goes on only if the directory exists or mkdirs succeeds. If creation fails, no URL is
        // stored and no download starts.
        if (splashDirectory.exists() || (!splashDirectory.exists() && splashDirectory.mkdirs())) {
            putVideoUrlInSharedPreferences(videoUrl)
            downloader?.invoke(videoUrl, splashDirectory.absolutePath)
        }
    }

    private fun removeVideoUrlInSharedPreferences() {
        videoSp.edit().remove(KEY_URL_VIDEO).apply()
    }

    fun videoUriFoundInCache(splashVideoUrl: String?): Uri? {
        // A null URL never matches. A match needs exact string equality with the stored URL, and
        // the result is still null when no cached file is found.
        return if (splashVideoUrl != null && splashVideoUrl == this.splashVideoUrl) {
            splashVideoFile?.run {
                Uri.fromFile(this)
            }
        } else null
    }

    fun removeVideoConfig() {
        // The URL is cleared before the files are deleted.
        removeVideoUrlInSharedPreferences()
        deleteSplashVideo()
    }

    /*** #region adCallback */

    private fun trackExpose(adHolder: IAdHolder) {}

    private fun trackClick(adHolder: IAdHolder) {}

    private fun trackPresent(adHolder: IAdHolder) {}

    private fun trackQuery(adHolder: IAdHolder) {}
}
