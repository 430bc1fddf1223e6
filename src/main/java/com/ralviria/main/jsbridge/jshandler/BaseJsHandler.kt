/*
 * Base for JS bridge handlers: each subclass reads the request from jsonParams and the host from
 * context, webView and fragment inside handle(). It answers through sendResult, sendError or
 * sendResultMap. All three wrap the reply in a JsCallBackData with a status code and pass its JSON
 * to invokeCallback. invokeCallback does nothing when no callback is set, so the page then gets no
 * answer.
 */
package com.ralviria.main.jsbridge.jshandler

import android.content.Context
import com.belvotro.dwarf.utils.GsonUtil
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.jsbridge.WebViewJavascriptBridge
import com.ralviria.main.jsbridge.model.result.JsCallBackData
import com.ralviria.main.util.toJson

abstract class BaseJsHandler : JsHandler {

    companion object {
        const val SUCCESS_CODE = 1
        const val FAILURE_CODE = 0
    }

    //jsonParams接收js端传输的参数
    override var jsonParams: String? = null

    override var context: Context? = null

    override var webView: BaseWebView? = null

    override var fragment: BaseWebViewFragment? = null

    //成功状态：SUCCESS_CODE    失败状态：FAILURE_CODE
    fun buildResultJson(status: Int, data: Any?): String? {
        return try {
            val jsCallBackData = JsCallBackData()
            jsCallBackData.status = status
            jsCallBackData.data = data
            jsCallBackData.toJson()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    abstract override fun handle()

    open fun sendResult(status: Int, data: Any?) {
        invokeCallback(buildResultJson(status, data))
    }

    /**
     * Puts the text in message and leaves data unset; unlike buildResultJson, a serialization
     * error here is not caught.
     */
    open fun sendError(status: Int, message: String?) {
        val jsCallBackData = JsCallBackData()
        jsCallBackData.status = status
        jsCallBackData.message = message
        invokeCallback(GsonUtil.toJson(jsCallBackData))
    }

    /**
     * The block fills an empty map as its receiver, e.g. { put("count", 3) } sends the status with
     * data {"count":3}.
     */
    fun sendResultMap(status: Int, block: MutableMap<Any, Any?>.() -> Unit) {
        val resultMap = mutableMapOf<Any, Any?>()
        block(resultMap)
        invokeCallback(buildResultJson(status, resultMap))
    }

    override var callback: WebViewJavascriptBridge.ResponseCallback? = null

    fun invokeCallback(json: String?) {
        callback?.callback(json)
    }
}
