/*
 * Lets a web page pick gallery images through the JavaScript bridge and returns their local URLs.
 * handle goes on only when the host context is a BaseWebViewActivity; otherwise it reports failure
 * at once. uploadMedia reads the count limits from jsonParams and shows a LaunchGallery dialog,
 * and that dialog's success or failure callback sends the bridge result.
 */
package com.ralviria.main.jsbridge.jshandler

import android.net.Uri
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.jsbridge.model.receive.UploadJsParams
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.LaunchGallery

class ImageUploadJsHandler : BaseJsHandler() {

    override fun handle() {
        val context = context
        if (context is BaseWebViewActivity) {
            uploadMedia(context)
        } else {
            sendResult(FAILURE_CODE, "无法打开相册")
        }
    }

    fun uploadMedia(context: BaseActivity) {
        val jsParams: UploadJsParams? = JsonUtils.fromJsonTypeSafe(jsonParams, UploadParamsTypeToken().type)
        val map = LinkedHashMap<String, Array<String>>()
        // Missing params or fields fall back to 1 and 9, so even an unparseable jsonParams still
        // opens a picker allowing 1 to 9 images.
        val minCount = jsParams?.params?.minCount ?: 1
        val maxCount = jsParams?.params?.maxCount ?: 9
        LaunchGallery.Builder().minCount(minCount).maxCount(maxCount).onSuccess { uris ->
            val localUrls = convertUris(uris)
            map["images"] = localUrls.toTypedArray()
            sendResult(SUCCESS_CODE, map)
        }.onFailure { throwable ->
            sendResult(
                FAILURE_CODE,
                throwable.message ?: ""
            )
        }
            .build()
            .run {
                context.supportFragmentManager.beginTransaction().apply {
                    add(this@run, "LaunchGalleryDialog")
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state.
                    commitAllowingStateLoss()
                }
            }
    }

    // Wraps each picked local URI in a pseudo URL that the web page can load, and lets the web
    // views serve it.
    private fun convertUris(uris: List<Uri>): List<String> {
        return uris.map { BaseWebView.grantLocalContent("https://file_local?source=$it") }
    }
}
