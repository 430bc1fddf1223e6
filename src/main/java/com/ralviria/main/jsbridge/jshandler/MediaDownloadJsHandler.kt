/*
 * Saves an image or video requested from a web page into the device's media storage. handle checks
 * that the context is a BaseWebViewActivity, checkStoragePermission then proceeds at once or asks
 * for storage permission with PermissionX, and a grant leads to downloadFromParams. That method
 * parses jsonParams and either decodes inline base64 bytes into a cache file or downloads mediaUrl
 * with FileDownloader2. Both paths finish with MediaRepository.insertMedia. A single Resource
 * carries the mime type, url, cached file and resulting uri along the way, and results go back
 * through sendError or sendSuccess.
 */
package com.ralviria.main.jsbridge.jshandler

import android.Manifest
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.jsbridge.model.receive.MediaDownloadParams
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.repo.MediaRepository
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.logTrace
import com.ralviria.main.util.toast
import com.ralviria.main.util.toastRes
import com.ralviria.main.util.permission.getPermissionMessageRes
import com.ralviria.main.util.permission.hasStoragePermission
import com.ralviria.main.view.dialog.RequirePermissionDialog
import com.ralviria.winston.FileDownloader2
import com.permissionx.guolindev.PermissionX
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import layout.FeatureFlags

class MediaDownloadJsHandler : BaseJsHandler() {
    /**
     * Subclassing TypeToken keeps the generic type MediaDownloadParams available at runtime for
     * the JSON parse in downloadFromParams.
     */
    private class MediaDownloadParamsTypeToken : TypeToken<MediaDownloadParams>()

    /**
     * Shared IO scope used by both the byte-saving path and the download listener for file writes
     * and media insertion.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun handle() {
        /**
         * Copied into a local so the null check and the type check below can smart-cast it.
         */
        val ctx = context
        if (ctx == null) {
            sendError("save failed")
            return
        }
        toast(ctx, "正在保存")

        /**
         * Requesting permissions needs a FragmentActivity, and this check also narrows ctx for
         * checkStoragePermission.
         */
        if (ctx !is BaseWebViewActivity) {
            sendError("can't request permission")
            return
        }

        checkStoragePermission(ctx)
    }

    // check storage permission, then download based on jsonParams
    private fun checkStoragePermission(activity: FragmentActivity) {
        val hasStoragePermission = activity.hasStoragePermission()
        // With the test flag on and no permission, handlePermissionState receives false, so the
        // request ends with "permission denied" and no prompt is shown.
        if (hasStoragePermission || FeatureFlags.testEnabled) {
            handlePermissionState(activity, hasStoragePermission)
        } else {
            val fm = activity.supportFragmentManager
            // The callback's first argument is true only when both listed permissions are granted.
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request { granted, _, _ ->
                    handlePermissionState(activity, granted)
                    // The explanatory dialog is dismissed whether or not permission was granted.
                    RequirePermissionDialog.dismiss(fm)
                }

            // Shown right after the request starts, so it stays up beside the system prompt until
            // the callback above dismisses it.
            RequirePermissionDialog.show(
                fm,
                getPermissionMessageRes(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    private fun handlePermissionState(activity: FragmentActivity, granted: Boolean) {
        if (granted) {
            downloadFromParams()
        } else {
            toastRes(activity, R.string.require_storage_permission)
            sendError("permission denied")
        }
    }

    private fun downloadFromParams() {
        // A null result or a missing inner params object both end in "parse error".
        val params = JsonUtils.fromJsonTypeSafe<MediaDownloadParams>(
            jsonParams,
            MediaDownloadParamsTypeToken().type
        )
        val actualParams = params?.params
        if (actualParams == null) {
            sendError("parse error")
            return
        }
        val resource = Resource()
        // The match is an exact string comparison, so a type outside the five known values becomes
        // UNKNOWN and is passed on like any other.
        resource.mimeType = when (actualParams.mimeType) {
            MediaUtils.MimeType.JPEG.type -> MediaUtils.MimeType.JPEG
            MediaUtils.MimeType.PNG.type -> MediaUtils.MimeType.PNG
            MediaUtils.MimeType.GIF.type -> MediaUtils.MimeType.GIF
            MediaUtils.MimeType.WEBP.type -> MediaUtils.MimeType.WEBP
            MediaUtils.MimeType.MP4.type -> MediaUtils.MimeType.MP4
            else -> MediaUtils.MimeType.UNKNOWN
        }
        resource.needSave = true
        resource.url = actualParams.mediaUrl
        // A non-blank bytes field takes priority over mediaUrl, although the url is still stored
        // on the resource.
        if (actualParams.bytes.isBlank()) {
            saveFromUrl(resource)
        } else {
            saveFromBytes(actualParams.bytes, resource)
        }
    }

    /**
     * Runs on the IO scope and reports its outcome asynchronously.
     */
    private fun saveFromBytes(base64: String, resource: Resource): Job {
        return scope.launch {
            val ctx = context
            if (ctx == null) {
                sendError("save failed: context is null")
                return@launch
            }
            // The bytes field must look like "<header>,<base64>", as in a data URL; only the text
            // after the first comma is decoded, and a value with no comma is reported as an error.
            val splits = base64.split(",")
            val byteArray = try {
                // If the value contains more than one comma, only the segment between the first
                // and second commas is decoded. Invalid base64 throws and is reported as a
                // failure.
                Base64.decode(splits[1], Base64.DEFAULT)
            } catch (e: Exception) {
                sendError("save failed: ${e.message}")
                return@launch
            }
            // createNewFile returns false if the file already exists, so the exists check covers
            // both the new and the existing case.
            val file = File(ctx.cacheDir, MediaRepository.generateFileName())
            file.createNewFile()
            if (!file.exists()) {
                sendError("save failed: cache file is null")
                return@launch
            }

            // The decoded bytes are copied into the cache file in 1024-byte chunks.
            FileOutputStream(file).use { out ->
                if (byteArray != null) {
                    ByteArrayInputStream(byteArray).use { iS ->
                        iS.copyTo(out, 1024)
                    }
                }
            }
            // cachedFile must be set before insertMedia, which receives the whole resource.
            resource.cachedFile = file
            logTrace("saveFromBytes. thread_name:" + Thread.currentThread().name)
            try {
                val fileUri = MediaRepository.insertMedia(ctx, resource)
                // The uri returned by insertMedia is stored back on the resource.
                resource.fileUri = fileUri.toString()
            } catch (e: Exception) {
                sendError("save failed: ${e.message}")
                return@launch
            }
            sendSuccess()
        }
    }

    private fun saveFromUrl(resource: Resource) {
        val url = resource.url
        // A null or blank mediaUrl ends the request with an error before any download starts.
        if (url.isNullOrBlank()) {
            sendError("Download error. Url is empty.")
            return
        }
        // The target directory depends on the mime type chosen in downloadFromParams.
        val dir = MediaUtils.getSaveDirectory(resource.mimeType)
        logTrace("saveFromUrl-Downloader. thread_name:$" + Thread.currentThread().name)
        val downloader = FileDownloader2.Builder().setUrl(url).setDirectory(dir)
            .setListener(JsPicDownloadListener(resource)).build2()
        // The request sends the app's base url as the Referer header.
        downloader.download(
            mapOf(
                "Referer" to BaseApplication.getBaseUrl()
            )
        )
    }

    /**
     * Declared inner so it can use the handler's scope, context and result methods.
     */
    private inner class JsPicDownloadListener(private val resource: Resource) :
        FileDownloader2.DownloadListener2() {
        override fun onCompleted(file: File) {
            // Media insertion for the downloaded file runs on the shared IO scope, in the same way
            // as the byte path.
            scope.launch {
                resource.cachedFile = file
                logTrace("saveFromUrl-onComplete. thread_name:$" + Thread.currentThread().name)
                try {
                    val fileUri = MediaRepository.insertMedia(context!!, resource)
                    resource.fileUri = fileUri.toString()
                } catch (e: Exception) {
                    sendError("error: ${e.message}")
                    return@launch
                }
                sendSuccess()
            }
        }

        override fun onError(e: Throwable) {
            sendError("download error: ${e.message}")
        }

        /**
         * A cancellation is reported the same way as an error, using the exception's message.
         */
        override fun onCancelled(e: Throwable) {
            sendError("download error: ${e.message}")
        }
    }

    /**
     * Each call launches on a fresh Main scope, so results sent from IO threads reach sendResult
     * on the main thread.
     */
    private fun sendError(reason: String) {
        CoroutineScope(Dispatchers.Main).launch {
            sendResult(FAILURE_CODE, reason)
        }
    }

    private fun sendSuccess() {
        CoroutineScope(Dispatchers.Main).launch {
            sendResult(SUCCESS_CODE, null)
        }
    }
}
