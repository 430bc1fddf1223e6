/*
 * Opens a URL that the page asks for. http and https addresses load in a new BaseWebViewActivity,
 * and two custom schemes go to UrlRouter.routeUrl. Any other scheme is tried as an Intent, and the
 * landing page is opened in a web view when no Intent matches. The page's data travels as JSON in
 * the js_init_data extra, and the current page URL goes in webview_referer. No result is sent to
 * the callback.
 */
package com.ralviria.main.jsbridge.jshandler

import android.content.Intent
import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.jsbridge.model.receive.OpenUrlParams
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.toJson

class OpenUrlHandler : BaseJsHandler() {

    class OpenUrlParamsType : TypeToken<OpenUrlParams>()

    override fun handle() {
        /**
         * Without a context nothing can be started, so the request is dropped; JSON that fails to
         * parse or has no params is dropped as well.
         */
        context ?: return
        val type = OpenUrlParamsType().type
        val openUrlParams = JsonUtils.fromJsonTypeSafe<OpenUrlParams>(jsonParams, type) ?: return
        val model = openUrlParams.params ?: return
        val url = model.url
        val data = openUrlParams.params?.data
        val json = data?.toJson()
        var uri = Uri.parse(url)
        uri ?: return
        // 需要在网页中打开的地址，为空则已由路由处理
        var targetUrl: String? = null
        when (uri.scheme) {
            "http", "https" -> targetUrl = url
            "duitang" -> {
                UrlRouter.routeUrl(context, url)
            }
            "ralviria" -> {
                UrlRouter.routeUrl(context, url)
            }
            else -> {
                context!!.let { ctx ->
                    val intent = UrlRouter.toIntent(ctx, url)
                    if (intent != null) {
                        ctx.startActivity(intent)
                    } else {
                        // No Intent matched the scheme, so the web landing page is shown instead.
                        targetUrl = model.landingPage
                    }
                }
            }
        }
        if (targetUrl == null) {
            return
        }
        context!!.let {
            val intent = Intent(it, BaseWebViewActivity::class.java)
            intent.putExtra("url", targetUrl)
            intent.putExtra("js_init_data", json)
            intent.putExtra("webview_referer", webView?.url)
            it.startActivity(intent)
        }
    }
}
