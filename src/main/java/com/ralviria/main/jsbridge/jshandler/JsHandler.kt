package com.ralviria.main.jsbridge.jshandler

import android.content.Context
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.jsbridge.WebViewJavascriptBridge

/**
 * One call from the page: JsHandlerFactory fills in what the call came with, then runs handle().
 */
interface JsHandler {
    var callback: WebViewJavascriptBridge.ResponseCallback?
    var jsonParams: String?
    var context: Context?
    var webView: BaseWebView?
    var fragment: BaseWebViewFragment?

    fun handle()
}
