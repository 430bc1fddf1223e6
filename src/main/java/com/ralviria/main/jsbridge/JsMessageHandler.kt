/*
 * Default bridge handler: each incoming message gets a fresh JsHandler from JsHandlerFactory,
 * built with this activity, web view and fragment, which runs immediately.
 */
package com.ralviria.main.jsbridge

import android.app.Activity
import androidx.collection.ArrayMap
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.jsbridge.jshandler.JsHandler

/**
 * Js事件处理逻辑实现, CallbackResponder 为bridge传入的方法
 */
class JsMessageHandler(private val mActivity: Activity, private val mWebView: BaseWebView) : WebViewJavascriptBridge.MessageHandler {
    private var currentHandler: JsHandler? = null
    var fragment: BaseWebViewFragment? = null

    override fun handle(data: String?, responseCallback: WebViewJavascriptBridge.ResponseCallback?) {
        // Only the latest handler is kept. fragment must be set before messages arrive, and a null
        // handler drops the message.
        currentHandler = JsHandlerFactory.createHandler(data, responseCallback, mWebView, mActivity, fragment)
        currentHandler?.handle()
    }

    companion object {
        var pendingCallbacks: MutableMap<String, WebViewJavascriptBridge.ResponseCallback> = ArrayMap()
    }
}
