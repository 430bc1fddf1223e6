/*
 * Turns a JSON message from the page into a ready JsHandler. The method field of the parsed
 * ReceiveBase selects a class from a name-to-class map, and the class's no-argument constructor
 * creates the instance. The bridge callback, raw JSON, context, web view and fragment are then
 * assigned to it. The map is filled once, when the object is first accessed, and any failure along
 * the way yields null instead of a handler.
 */
package com.ralviria.main.jsbridge

import android.content.Context
import android.util.ArrayMap
import com.google.gson.reflect.TypeToken
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.jsbridge.jshandler.CheckLoginJsHandler
import com.ralviria.main.jsbridge.jshandler.CloseHandler
import com.ralviria.main.jsbridge.jshandler.DTraceJsHandler
import com.ralviria.main.jsbridge.jshandler.DeviceInfoJsHandler
import com.ralviria.main.jsbridge.jshandler.GetDeviceInfoStrJsHandler
import com.ralviria.main.jsbridge.jshandler.ImageUploadJsHandler
import com.ralviria.main.jsbridge.jshandler.JsHandler
import com.ralviria.main.jsbridge.jshandler.MediaDownloadJsHandler
import com.ralviria.main.jsbridge.jshandler.OpenUrlHandler
import com.ralviria.main.jsbridge.jshandler.PaymentJsHandler
import com.ralviria.main.jsbridge.jshandler.ScrollPositionHandler
import com.ralviria.main.jsbridge.jshandler.SearchHistoryJsHandler
import com.ralviria.main.jsbridge.jshandler.SignInHandler
import com.ralviria.main.jsbridge.jshandler.TouristModeJsHandler
import com.ralviria.main.jsbridge.jshandler.UserTokenJsHandler
import com.ralviria.main.jsbridge.jshandler.WebDTrackJsHandler
import com.ralviria.main.jsbridge.model.receive.ReceiveBase
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logVerbose

/**
 * 按JS传入的method创建对应的JsHandler
 */
object JsHandlerFactory {

    /**
     * method与JsHandler类的对应关系
     */
    val handlerClasses = ArrayMap<String, Class<*>>()

    init {
        registerHandlers()
    }

    /**
     * Subclassing TypeToken captures ReceiveBase as the target type passed to the JSON parser.
     */
    class ReceiveTypeToken : TypeToken<ReceiveBase>()
    /**
     * 创建JsHandler
     */
    fun createHandler(
            jsonParams: String?,
            callback: WebViewJavascriptBridge.ResponseCallback?,
            webView: BaseWebView, context: Context, fragment: BaseWebViewFragment?): JsHandler? {
        var jsHandler: JsHandler
        try {
            // A null parse result returns null directly from the function.
            val params = JsonUtils.fromJsonTypeSafe<ReceiveBase>(jsonParams, ReceiveTypeToken().type)
                    ?: return null
            logVerbose("createJsHandler: ${params.method}", "JsHandlerFactory")
            val cls = getHandlerClass(params.method)
            // Each registered class needs a public no-argument constructor and must implement
            // JsHandler; otherwise reflection or the cast throws and the catch below returns null.
            jsHandler = cls.getConstructor().newInstance() as JsHandler
        } catch (e: Exception) {
            // Catching Exception covers parse errors, an unregistered method from getHandlerClass
            // and reflection failures alike, so callers only see null.
            return null
        }

        jsHandler.callback = callback
        /**
         * The raw JSON is passed on, not the parsed ReceiveBase, so each handler reads its own
         * params from it.
         */
        jsHandler.jsonParams = jsonParams
        jsHandler.context = context
        jsHandler.webView = webView
        jsHandler.fragment = fragment
        return jsHandler
    }


    fun getHandlerClass(method: String?): Class<*> {
        // Throws NullPointerException for a method with no entry, for example null or "share".
        return handlerClasses[method]!!
    }

    /**
     * 注册对应的jsHandler
     */
    private fun registerHandlers() {
        // Fifteen method names are mapped; registering an existing name again replaces its class.
        handlerClasses["closeURL"] = CloseHandler::class.java
        handlerClasses["dtraceEvent"] = DTraceJsHandler::class.java
        handlerClasses["checkLogin"] = CheckLoginJsHandler::class.java
        handlerClasses["getTouristInfo"] = TouristModeJsHandler::class.java
        handlerClasses["setScrollPosition"] = ScrollPositionHandler::class.java
        handlerClasses["login"] = SignInHandler::class.java
        handlerClasses["imagesUpload"] = ImageUploadJsHandler::class.java
        handlerClasses["mediaDownload"] = MediaDownloadJsHandler::class.java
        handlerClasses["openURL"] = OpenUrlHandler::class.java
        handlerClasses["getDeviceInfo"] = DeviceInfoJsHandler::class.java
        handlerClasses["getDeviceInfoStr"] = GetDeviceInfoStrJsHandler::class.java
        handlerClasses["getAuth"] = UserTokenJsHandler::class.java
        handlerClasses["payment"] = PaymentJsHandler::class.java
        handlerClasses["dtrace"] = WebDTrackJsHandler::class.java
        handlerClasses["getSearchHistory"] = SearchHistoryJsHandler::class.java
    }
}
