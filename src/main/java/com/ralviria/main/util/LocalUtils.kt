/*
 * Copies an APK bundled in the app's assets into the default storage directory and starts the
 * system installer for it. copy2Storage suspends the caller and does the file work on a new
 * thread. It then resumes with either a Success carrying the file's URI or a Failure carrying the
 * caught exception. launchInstaller takes that URI.
 */
package com.ralviria.main.util

import android.content.Context
import android.net.Uri
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.constant.Directory
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

sealed class LocalUtils {

  object Apk : LocalUtils() {

    sealed class CopyResult {
      class Success(val uri: Uri) : CopyResult()
      class Failure(val e: Throwable) : CopyResult() {
        val throwable: Throwable get() = e
      }
    }

    class NotApkException : IllegalStateException("This is not an apk.")

    suspend fun copy2Storage(apk: AssetsApk): CopyResult = suspendCoroutine { continuation ->
      val context = BaseApplication.context
      val relativePath = apk.relativePath
      /**
       * Keeps the last path segment only if it ends in .apk: wallpaper_plugin.apk stays as it is,
       * while a path ending in .txt gives null and a NotApkException.
       */
      val name = relativePath
        .substringAfterLast("/")
        .takeIf { it.endsWith(".apk") }
      // The copy runs on a background thread and resumes the caller with the result.
      thread {
        val result = try {
          if (name.isNullOrBlank()) {
            throw NotApkException()
          }
          val storagePath = Directory.DEFAULT.absolutePath
          val apkFile = File(storagePath, name)
          // Any earlier copy is removed first so that createNewFile can succeed; a false result
          // from it becomes a FileNotFoundException.
          if (apkFile.exists()) {
            apkFile.delete()
          }

          val created = apkFile.createNewFile()
          if (!created) {
            throw FileNotFoundException("File cannot be created.")
          }

          FileOutputStream(apkFile).use { output ->
            context.assets?.open(relativePath)?.use { input ->
              input.copyTo(output)
            }
            output.flush()
          }
          logDebug("file:${apkFile}, storage:${apkFile.length()}")
          CopyResult.Success(ApkInstallUtils.getFileUri(apkFile))
        } catch (e: Exception) {
          logError("Error occured.", report = true, throwable = e)
          CopyResult.Failure(e)
        }
        continuation.resume(result)
      }
    }

    fun launchInstaller(context: Context, uri: Uri) {
      val intent = ApkInstallUtils.createInstallIntent(uri)
      logDebug("Uri from file provider: ${intent.data}. Try to launch apk installer...")
      context.startActivity(intent)
    }

    // The same under the other names its callers use.
    suspend fun copy(apk: AssetsApk): CopyResult = copy2Storage(apk)
  }

}

/**
 * APKs shipped in the app's assets, by their path there.
 */
enum class AssetsApk(val relativePath: String) {
  WallpaperPlugin("wallpaper_plugin.apk"),
}
