/*
 * Two-way message bridge between Kotlin and the page's JavaScript. Outgoing messages from
 * callHandler or send are put in a map. A map that has a response callback is tagged with an id,
 * and the callback is stored in responseCallbacks. The map is then serialized to JSON and
 * evaluated as a javascript: URL on the UI thread. The page answers through _handleMessageFromJs,
 * which either completes a stored callback by responseId or passes a request to a named or the
 * default MessageHandler, together with a CallbackResponder for the reply.
 */
package com.ralviria.main.jsbridge

import android.app.Activity
import android.webkit.JavascriptInterface
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.util.logWarn
import com.ralviria.main.util.toJson
import java.io.Serializable

/**
 * Js交互Bridge
 */
class WebViewJavascriptBridge(
        private val mContext: Activity,
        private val mWebView: BaseWebView,
        private val messageHandler: MessageHandler) : Serializable {

    private val messageHandlers = HashMap<String, MessageHandler>()
    private val responseCallbacks = HashMap<String, ResponseCallback>()
    private var uniqueId = 0L

    init {
        // The page reaches this object as window._WebViewJavascriptBridge, and only
        // @JavascriptInterface methods are callable from it.
        mWebView.addJavascriptInterface(this, "_WebViewJavascriptBridge")
    }

    @JvmOverloads
    fun callHandler(handlerName: String?, data: String? = null, responseCallback: ResponseCallback? = null) {
        sendMessage(data, responseCallback, handlerName)
    }

    fun escapeJsString(raw: String): String {
        // Backslashes are escaped first so the ones added by later steps are not doubled; for
        // example a"b becomes a\"b. Single quotes matter because the JSON is placed inside a '...'
        // literal.
        var escaped = raw.replace("\\", "\\\\")
        escaped = escaped.replace("\"", "\\\"")
        escaped = escaped.replace("'", "\\'")
        escaped = escaped.replace("\n", "\\n")
        escaped = escaped.replace("\r", "\\r")
        escaped = escaped.replace("\u000C", "\\f")
        return escaped
    }

    fun sendToJs(map: Map<String, String?>) {
        val toJsMsg = map.toJson()
        val javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", escapeJsString(toJsMsg))
        // loadUrl must run on the UI thread, while sendToJs can be reached from any thread.
        mContext.runOnUiThread { mWebView.loadUrl(javascriptCommand) }
    }

    fun sendMessage(data: String?, responseCallback: ResponseCallback?, handlerName: String?) {
        val map = HashMap<String, String?>()
        map["data"] = data
        if (responseCallback != null) {
            // The lock covers both the counter and the map because _handleMessageFromJs runs on
            // WebView's background thread; ids run java_cb_1, java_cb_2 and so on.
            val callbackId = synchronized(responseCallbacks) {
                uniqueId += 1
                val newId = JS_CB_ID_PREFIX + uniqueId
                responseCallbacks[newId] = responseCallback
                newId
            }
            map["callbackId"] = callbackId
        }
        if (handlerName != null) {
            map["handlerName"] = handlerName
        }
        sendToJs(map)
    }

    /**
     * A null handler is ignored, and a name already registered is replaced.
     */
    fun registerHandler(handlerName: String, handler: MessageHandler?) {
        if (handler != null) {
            messageHandlers[handlerName] = handler
        }
    }

    @JvmOverloads
    fun send(data: String?, responseCallback: ResponseCallback? = null) {
        sendMessage(data, responseCallback, null)
    }

    /**
     * 把Java端的处理结果回复给JS中对应的回调
     */
    inner class CallbackResponder(private val callbackIdJs: String) : ResponseCallback {
        /**
         * Echoes the page's callbackId as responseId so the page can match the reply to its
         * request.
         */
        override fun callback(data: String?) {
            val map = HashMap<String, String?>()
            map["responseId"] = callbackIdJs
            map["responseData"] = data
            sendToJs(map)
        }
    }


    @JavascriptInterface
    fun _handleMessageFromJs(data: String?, responseId: String?, responseData: String?, callbackId: String?, handlerName: String?) {
        if (responseId != null) {
            // JS对Java所发消息的回复
            val responseFunction = synchronized(responseCallbacks) { responseCallbacks[responseId] }!!
            // The callback runs on WebView's background thread, not the UI thread, and is removed
            // only after it returns.
            responseFunction.callback(responseData)
            synchronized(responseCallbacks) { responseCallbacks.remove(responseId) }
        } else {
            // 业务规则处理结束之后的回调
            var responseFunction: ResponseCallback? = null
            if (callbackId != null) {
                responseFunction = CallbackResponder(callbackId)
            }
            val handler: MessageHandler
            if (handlerName != null) {
                val namedHandler = messageHandlers[handlerName]
                if (namedHandler == null) {
                    logWarn("WVJB Warning: No handler for $handlerName", ErrorTag, true)
                    return
                }
                handler = namedHandler
            } else {
                handler = messageHandler
            }
            // 在主线程中执行对应的Handler
            try {
                // The handler gets the data and the responder, or null when the page sent no
                // callbackId.
                mContext.runOnUiThread { handler.handle(data, responseFunction) }
            } catch (exception: Exception) {
                logWarn("$ErrorTag: WARNING: java handler threw. ${exception.message}", ErrorTag)
                exception.printStackTrace()
            }
        }
    }

    interface MessageHandler {
        fun handle(data: String?, responseCallback: ResponseCallback?)
    }

    interface ResponseCallback {
        fun callback(data: String?)
    }

    companion object {
        private const val JS_CB_ID_PREFIX = "java_cb_"
        private const val ErrorTag = "WebViewJavascriptBridge"
    }
}
