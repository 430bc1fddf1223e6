package com.ralviria.main.jsbridge.jshandler

import android.content.Context
import com.belvotro.dwarf.utils.GsonUtil
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.jsbridge.WebViewJavascriptBridge
import com.ralviria.main.jsbridge.model.result.JsCallBackData
import com.ralviria.main.util.toJson

abstract class BaseJsHandler {

    companion object {
        const val SUCCESS_CODE = 1
        const val FAILURE_CODE = 0
    }

    //jsonParams接收js端传输的参数
    var jsonParams: String? = null

    var context: Context? = null

    var webView: BaseWebView? = null

    var fragment: BaseWebViewFragment? = null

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

    abstract fun handle()

    open fun sendResult(status: Int, data: Any?) {
        invokeCallback(buildResultJson(status, data))
    }

    open fun sendError(status: Int, message: String?) {
        val jsCallBackData = JsCallBackData()
        jsCallBackData.status = status
        jsCallBackData.message = message
        invokeCallback(GsonUtil.toJson(jsCallBackData))
    }

    fun sendResultMap(status: Int, block: MutableMap<Any, Any>.() -> Unit) {
        val resultMap = mutableMapOf<Any, Any>()
        block(resultMap)
        invokeCallback(buildResultJson(status, resultMap))
    }

    var callback: WebViewJavascriptBridge.ResponseCallback? = null

    fun invokeCallback(json: String?) {
        callback?.callback(json)
    }
}
