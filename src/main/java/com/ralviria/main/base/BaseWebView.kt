/*
 * A WebView that, on construction, clears its cache and turns on JavaScript and related settings.
 * When its context is a BaseActivity, it also sets up a JavaScript bridge and installs
 * LocalFileWebViewClient. That client injects the bridge script and any intent-supplied init data
 * after each page finishes. It hands non-http(s) links, and links carrying __urlopentype, to
 * UrlRouter. It also answers requests to the file_local host from a ContentResolver. Those reads
 * are limited to sources registered through grantLocalContent, so the app has to call it on a
 * file_local URL before a page can read that content.
 */
package com.ralviria.main.base

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.util.ArrayMap
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.CallSuper

import com.belvotro.troll.utils.UrlUtils
import com.ralviria.main.R
import com.ralviria.main.jsbridge.AppStateNotifier
import com.ralviria.main.jsbridge.JsMessageHandler
import com.ralviria.main.jsbridge.WebViewJavascriptBridge
import com.ralviria.main.jsbridge.model.receive.ScrollPositionParams
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.logError
import com.ralviria.main.util.readText

import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

open class BaseWebView(context: Context, attrs: AttributeSet?) : WebView(toContext(context), attrs) {

    /**
     * Assigned only by initBridge, so it stays null when the view is created with a context that
     * isn't a BaseActivity.
     */
    var bridge: WebViewJavascriptBridge? = null
        private set
    /**
     * The minified bridge script read from a raw resource; it stays null if the read throws or
     * initBridge returns early.
     */
    var jsStr: String? = null
        private set
    var mJsInitData: String? = null
        private set
    var scrollPositions: List<ScrollPositionParams.ScrollPosition>? = null

    private var referer: String? = null
    private var bridgeHandler: JsMessageHandler? = null

    class NoOpBridgeHandler : WebViewJavascriptBridge.MessageHandler {
        override fun handle(data: String?, callback: WebViewJavascriptBridge.ResponseCallback?) {
        }

    }

    /**
     * Returning early leaves no bridge, no script and the default WebViewClient, so in that case
     * nothing injects the script and no file_local request is served.
     */
    private fun initBridge(context: Context) {
        if (context !is BaseActivity) {
            val error = IllegalArgumentException("Please use context from Activity!")
            // 暂时不抛出异常
            logError(this, "Context is not an instance of BaseActivity!$context", TAG, true, error)
            return
        }
        val activity = context

        // NoOpBridgeHandler is the default handler and discards what it receives; the page-facing
        // work sits in JsMessageHandler, registered under the name duitangSDKHandler.
        bridge = WebViewJavascriptBridge(activity, this, NoOpBridgeHandler())
        bridgeHandler = JsMessageHandler(activity, this)
        bridge!!.registerHandler("duitangSDKHandler", bridgeHandler)
        try {
            val inputStream = context.resources.openRawResource(R.raw.webview_javascript_bridge_min)
            jsStr = inputStream.readText()
        } catch (e: Exception) {
            // 暂时不抛出异常
            logError(this, "Error occured when try to fetch javascript string. $e", TAG, true, e)
        }
        // 必要的初始化数据
        mJsInitData = context.intent.getStringExtra(KEY_JS_INIT_DATA)
        // The client copies jsStr and mJsInitData when it is built, so both must be read before
        // this line; later changes to them don't reach the client.
        webViewClient = LocalFileWebViewClient(jsStr, mJsInitData, bridge)
    }

    /**
     * Has no effect when initBridge returned early, because bridgeHandler is then null.
     */
    fun bindFragment(webViewFragment: BaseWebViewFragment) {
        bridgeHandler?.fragment = webViewFragment
    }

    /**
     * A Referer header is added only when asked for and a non-blank referer is stored. That path
     * uses the two-argument loadUrl, which isn't overridden here, so __urlopentype stays in the
     * URL.
     */
    fun loadUrlWithReferer(url: String, hasReferer: Boolean) {
        if (hasReferer && referer?.isNotBlank() == true) {
            val extraHeaders = ArrayMap<String, String>()
            extraHeaders[HEADER_REFERER] = referer!!
            loadUrl(url, extraHeaders)
        } else {
            loadUrl(url)
        }
    }

    /**
     * This init block comes after the property declarations because Kotlin runs initializers and
     * init blocks in textual order. If it came first, the null initializers of bridge, jsStr and
     * mJsInitData would overwrite what initBridge assigns. Since init is open, an override of it
     * runs before any subclass property initializers.
     */
    init {
        init(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings() {
        // runCatching means a throw partway through skips the remaining settings and is only
        // logged.
        runCatching {
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
                saveFormData = false
                useWideViewPort = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Remote WebView debugging is enabled only for builds carrying the debuggable
                // flag.
                WebView.setWebContentsDebuggingEnabled(
                    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                )
                // Appends the app version name and the JS SDK version to the WebView's default
                // user agent.
                userAgentString = "$userAgentString ralviria/${InfoUtils.getAppInfo().appVersionName} " +
                    "jssdk/${InfoUtils.getJsSdkInfo().version}"
            }
        }.onFailure {
            logError(this, "Error occured when try to set configurations.", TAG, true, it)
        }
    }

    open fun init(context: Context) {
        // The order is: cache cleared (including disk files), then settings, then the bridge
        // (which sets webViewClient), then a plain WebChromeClient.
        clearCache(true)
        configureSettings()
        initBridge(context)
        webChromeClient = WebChromeClient()
    }

    /**
     * 去掉url中的__urlopentype参数后再加载
     * @param url
     */
    override fun loadUrl(url: String) {
        try {
            // If removing the parameter gives a null or blank URL, or throws, nothing is loaded
            // and the call returns quietly.
            val tempUrl = UrlUtils.removeQuerySafely(url, URL_PARAM_URL_OPEN_TYPE)
            if (!tempUrl.isNullOrBlank()) {
                super.loadUrl(tempUrl)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open class LocalFileWebViewClient(
        private val initScript: String?,
        private val initData: String?,
        private val bridge: WebViewJavascriptBridge?
    ) : WebViewClient() {

        @CallSuper
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // 根据URL来区分，如果是内容url则在内部打开，否则使用外部打开
            val uri = Uri.parse(url)
            // Every branch returns true, so the WebView never navigates on its own. A custom
            // scheme, or an https URL with a non-empty __urlopentype, goes to UrlRouter. A plain
            // https URL is reloaded through view.loadUrl, which in BaseWebView strips
            // __urlopentype.
            if ((uri.scheme != "http" && uri.scheme != "https") ||
                !TextUtils.isEmpty(uri.getQueryParameter(URL_PARAM_URL_OPEN_TYPE))
            ) {
                UrlRouter.routeUrl(view?.context, url)
                return true
            } else if (url != null) {
                view?.loadUrl(url)
                return true
            }
            return true
        }

        @CallSuper
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The script is injected again after every finished page, because each navigation
            // starts a fresh JavaScript context.
            initScript?.let {
                view.loadUrl("javascript:$it")
            }
            if (!initData.isNullOrBlank()) {
                AppStateNotifier.sendInit(bridge, initData)
            }

            // Writes cookies to persistent storage so they outlast the process.
            CookieManager.getInstance().flush()
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Cancelling aborts the load on any certificate error; no error leads to proceed.
            handler.cancel()
            val exception = NetworkErrorException("ssl error")
            // 暂时不抛出异常
            logError(this, "error msg: $error", TAG, true, exception)
        }

        // 通过ContentResolver读取file_local请求中source参数指向的content://资源，只读应用交给页面的那些
        fun handleLocalContent(
            context: Context,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            val uri = request?.url
            // A request to any other host returns null and loads normally.
            if (request != null && uri != null && uri.host == LOCAL_HOST) {
                var source = uri.getQueryParameter(KEY_FILE_LOCAL_SOURCE)
                // The raw source value must match, exactly, a string stored by grantLocalContent.
                if (source.isNullOrBlank() || !source.contains("content://") || source !in grantedLocalSources) {
                    // 如果不包含content，或不是应用交给页面的地址，那么当作空的请求处理
                    return null
                }
                source = source.substring(source.indexOf("content://"))
                try {
                    val localUri = Uri.parse(source)
                    val mime = context.contentResolver.getType(localUri)
                    val stream = context.contentResolver.openInputStream(localUri)
                    // The response headers are the request's header map with CORS entries added
                    // for one fixed origin, credentials allowed.
                    val headers = request.requestHeaders
                    headers[HEADER_ACCESS_CONTROL_ALLOW_CREDENTIALS] = "true"
                    headers[HEADER_ACCESS_CONTROL_ALLOW_METHODS] = "GET,HEAD"
                    headers[HEADER_ACCESS_CONTROL_ALLOW_ORIGIN] = "https://www.app.example"
                    // The MIME type comes from the provider and may be null; the status is 200
                    // with the provider's stream as the body.
                    return WebResourceResponse(
                        mime,
                        StandardCharsets.UTF_8.name(),
                        CONSTANT_HTTP_OK,
                        "success",
                        headers,
                        stream
                    )
                } catch (e: Exception) {
                    // Any exception from the resolver, such as a missing item or a denied read,
                    // becomes a 404 with no body.
                    return WebResourceResponse(
                        "text/plain",
                        StandardCharsets.UTF_8.name(),
                        CONSTANT_HTTP_NOT_FOUND,
                        "not found",
                        request.requestHeaders,
                        null
                    )
                }
            }
            return null
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // 对file_local的请求做进一步的处理
            val context = view?.context
            // Without a view context nothing is intercepted, and null lets the WebView load the
            // request itself.
            context?.let {
                return handleLocalContent(it, request)
            }
            return null
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    companion object {
        private const val TAG = "BaseWebView"

        private const val KEY_JS_INIT_DATA = "js_init_data"

        private const val KEY_FILE_LOCAL_SOURCE = "source"

        private const val LOCAL_HOST = "file_local"

        private const val HEADER_REFERER = "Referer"

        private const val HEADER_ACCESS_CONTROL_ALLOW_METHODS = "Access-Control-Allow-Methods"

        private const val HEADER_ACCESS_CONTROL_ALLOW_ORIGIN = "Access-Control-Allow-Origin"

        private const val HEADER_ACCESS_CONTROL_ALLOW_CREDENTIALS =
            "Access-Control-Allow-Credentials"

        private const val CONSTANT_HTTP_OK = 200

        private const val CONSTANT_HTTP_NOT_FOUND = 404


        private const val URL_PARAM_URL_OPEN_TYPE = "__urlopentype"

        // file_local请求可读取的source：应用自己交给页面的content://地址
        private val grantedLocalSources: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /**
         * 应用把file_local地址[url]交给页面前调用，此后该地址的内容可由页面读取
         */
        fun grantLocalContent(url: String): String {
            // Only the raw source query value is stored. A URL without one adds nothing but is
            // still returned unchanged, so the call can wrap a URL inline.
            Uri.parse(url).getQueryParameter(KEY_FILE_LOCAL_SOURCE)?.let { grantedLocalSources.add(it) }
            return url
        }
    }
}
