package com.ralviria.main.ad.webview

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the ad landing-page WebView once one is created, so a page can be loaded into it ahead of time
 * with a script injected when the page finishes.
 */
object CachedWebViewManager {

    private var webView: WebView? = null
    private var pendingScript: String? = null

    fun isWebViewCreated(): Boolean = webView != null

    fun setPendingScript(script: String?) {
        pendingScript = script
    }

    fun preloadUrl(url: String?) {
        val view = webView ?: return
        if (url.isNullOrEmpty()) return
        view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                pendingScript?.let { view.evaluateJavascript(it, null) }
                pendingScript = null
            }
        }
        view.loadUrl(url)
    }
}
