/*
 * Builds JSON messages for the page and sends them to its _callNavtiveHandler handler: an init
 * message carrying the start parameters, and named notifications for moving to the foreground or
 * background. None of them registers a response callback, so the page cannot reply to them.
 */
package com.ralviria.main.jsbridge

import com.ralviria.main.jsbridge.model.invoke.InvokeInit
import com.ralviria.main.jsbridge.model.invoke.PostNotificationEvent
import com.ralviria.main.util.toJson

/**
 * 向H5页面发送初始化及前后台切换的消息
 */
object AppStateNotifier {

    fun sendInit(webViewBridge: WebViewJavascriptBridge?, startParams: String?) {
        if (webViewBridge == null) {
            return
        }

        val initMessage = InvokeInit().apply {
            setMethod("init")
            setParams(InvokeInit.Params(startParams))
        }

        webViewBridge.callHandler("_callNavtiveHandler", initMessage.toJson())
    }

    /**
     * 向H5页面发送App回到前台的通知消息
     */
    fun notifyAppForeground(webViewBridge: WebViewJavascriptBridge?) {
        val message = PostNotificationEvent().apply {
            setName("app_back_from_background")
        }.toJson()
        // With a null bridge the message is still serialized but nothing is sent.
        webViewBridge?.callHandler("_callNavtiveHandler", message)
    }


    /**
     * 向H5页面发送App进入后台的通知消息
     */
    fun notifyAppBackground(webViewBridge: WebViewJavascriptBridge?) {
        val message = PostNotificationEvent().apply {
            setName("app_to_background")
        }.toJson()
        webViewBridge?.callHandler("_callNavtiveHandler", message)
    }
}
