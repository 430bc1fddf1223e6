/*
 * Hosts a web page in a fragment and feeds the WebView's navigation, error, title, fullscreen
 * video and file chooser callbacks back into fragment state. Arguments read in onCreateView set
 * the URL, POST body, referer and title bar layout. onViewCreated then builds the title bar and
 * installs the clients and JavaScript bridges, and onStart makes the first load once per view.
 * Page callbacks keep loading, hasError and loadSucceeded in step and reapply the scroll settings
 * after each page. Fullscreen video is tracked by customViewShowing and customViewCallback:
 * onShowCustomView sets them and the shared chrome client's onHideCustomView clears them.
 */
package com.ralviria.main.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.VideoView

import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.collection.ArrayMap

import com.belvotro.tyrande.DTrace
import com.ralviria.main.databinding.FragmentDefaultWebViewBinding
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.logVerbose
import com.ralviria.main.util.logWarn
import com.ralviria.main.util.logWtf
import com.ralviria.main.util.toast

/**
 * Subclasses decide through shouldRouteUrl which intercepted links are loaded again via loadUrl2.
 * The fragment itself listens to a fullscreen VideoView, so the end of playback or an error closes
 * the fullscreen view.
 */
abstract class BaseWebViewFragment : BaseFragment(),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Set by HashChangeBridge from the page's location hash, and true only while the hash is
     * exactly "#__scroll".
     */
    var scrollRequested = false

    /**
     * When true, the string-based shouldOverrideUrlLoading stops the current load and swallows the
     * navigation.
     */
    var navigationBlocked = false

    /**
     * Kept so onPageFinished can reapply the setting to every newly loaded page.
     */
    var verticalScrollEnabled = false

    /**
     * The last mode passed to setOverScrollModeOpen, reapplied after each page finishes.
     */
    private var overScrollMode = 0

    private var fileUploadCallback: ValueCallback<Uri>? = null
    private var fileUploadCallbackArray: ValueCallback<Array<Uri>>? = null

    private var fragmentListener: FragmentListener? = null

    /**
     * Set in onAttach when the host context implements TitleCallback and cleared in onDetach. It
     * receives each title passed to setTitle.
     */
    var titleCallback: TitleCallback? = null

    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    protected var url: String? = null
    protected var usePost = false
    protected var postParams: String? = null
    private var showTitleBar = true
    private var showBackButton = true

    /**
     * Defaults to opaque white. initTitleBar leaves the background alone when the value is 0.
     */
    @ColorInt
    var titleBarColor = 0xffffffff.toInt()
    protected var referer: String? = null

    private var binding: FragmentDefaultWebViewBinding? = null


    /**
     * 启用视频全屏播放
     */
    var customViewEnabled = false

    /**
     * 是否视频全屏播放中
     */
    protected var customViewShowing = false

    /**
     * 是否启用左侧操作按钮
     */
    protected var leftActionEnabled = true

    /**
     * True from onPageStarted until onPageFinished or the string-based onReceivedError.
     */
    private var loading = false

    /**
     * Becomes true in onPageFinished only when no error was recorded since the last onPageStarted.
     */
    protected var loadSucceeded = false

    /**
     * Reset on each onPageStarted, so one failed page does not keep later pages hidden.
     */
    protected var hasError = false

    private var pageFinished = false

    /**
     * 是否初次启动
     */
    private var firstStart = true

    /**
     * One lazily created instance is shared by the WebView, hideCustomViewIfShowing, onCompletion
     * and VideoEndBridge, so all of them clear the same fullscreen state.
     */
    private val chromeClient by lazy {
        BaseWebChromeClient()
    }

    interface FragmentListener


    /**
     * 配置 WebView 实例客户端
     * @param webView BaseWebView?
     */
    fun configureWebViewClient(webView: BaseWebView) {
        // The script, init data and bridge held by the WebView are passed to the constructor of
        // the base client extended below.
        val jsStr = webView.jsStr

        val initData = webView.mJsInitData

        val bridge = webView.bridge

        webView.webViewClient =
            object : BaseWebView.LocalFileWebViewClient(jsStr, initData, bridge) {

                // Returning false lets the WebView load blank and redirect requests itself. Every
                // other request is cancelled here, and it is reissued through loadUrl2 only when
                // shouldRouteUrl accepts it, so the referer header and .apk handling apply to it.
                override fun shouldOverrideUrlLoading(webView: WebView?, url: WebResourceRequest?): Boolean {
                    val oriUrl = url?.url?.toString()
                    if (oriUrl.isNullOrBlank())
                        return false
                    if (url!!.isRedirect) {
                        return false
                    }
                    if (shouldRouteUrl(oriUrl)) {
                        loadUrl2(oriUrl)
                    }
                    return true
                }

                override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                    super.shouldOverrideUrlLoading(webView, url)
                    // This check runs before routing, so a blocked fragment ignores every link,
                    // including links shouldRouteUrl would accept.
                    if (navigationBlocked) {
                        webView?.stopLoading()
                        return true
                    }
                    if (shouldRouteUrl(url)) {
                        loadUrl2(url!!)
                    }
                    return true
                }

                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(webView, url, favicon)
                    // Clearing the flags here lets a page that follows a failed one be shown again
                    // in onPageFinished.
                    loading = true
                    loadSucceeded = false
                    hasError = false

                    // When the host is a BaseWebViewActivity, its callback options are reset with
                    // false and null at the start of each page.
                    val activity = this@BaseWebViewFragment.activity
                    if (activity is BaseWebViewActivity) {
                        activity.setCallbackOptions(false, null)
                    }

                }

                override fun onPageFinished(webView: WebView, url: String) {
                    super.onPageFinished(webView, url)
                    loading = false
                    // onPageFinished also runs after a failed load, so success is taken from
                    // hasError rather than assumed.
                    loadSucceeded = !hasError
                    pageFinished = true
                    binding!!.progressBar.visibility = View.INVISIBLE
                    // Scroll and over-scroll settings are reapplied from the stored fields after
                    // every page.
                    applyVerticalScroll(verticalScrollEnabled)
                    setOverScrollModeOpen(overScrollMode)
                    // After a failure the WebView hidden by onReceivedError stays hidden. Only a
                    // load with no error makes it visible again.
                    if (!hasError && binding!!.webView.visibility == View.INVISIBLE) {
                        binding!!.webView.visibility = View.VISIBLE
                    }
                    // A new document loses the previous window.onhashchange handler, so the hash
                    // listener is injected again after every page.
                    injectHashChangeScript()
                }

                // Hiding and stopping the WebView keeps the failed page out of view. The flags set
                // here make the following onPageFinished report failure.
                override fun onReceivedError(webView: WebView?, errorCode: Int, description: String, failingUrl: String) {
                    logError(
                        "onReceivedError: errorCode=$errorCode, description=$description, failingUrl=$failingUrl",
                        "BaseWebViewFragment"
                    )
                    hasError = true
                    loading = false
                    loadSucceeded = false
                    binding!!.webView.visibility = View.INVISIBLE
                    binding!!.webView.stopLoading()
                }

                // This overload changes no fragment state itself; after the superclass call it
                // only logs the request and the error.
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    logError("Received error: $request; $error", "BaseWebViewFragment", true)
                }

                override fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(webView, request, errorResponse)
                    logError("Received http error: $request; $errorResponse", "BaseWebViewFragment", true)
                }

                override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
                    // 证书校验失败时不继续加载
                    sslErrorHandler.cancel()
                    logError("Received SSL error: $sslError", "BaseWebViewFragment", true)
                }
            }
    }


    /**
     * （内容指向）网页内必要类型网址，必须自定义处理
     * @param rawUrl String?
     * @return Boolean
     */
    abstract fun shouldRouteUrl(rawUrl: String?): Boolean

    /**
     * 执行本地js，监听hash变化
     * 该js通过window的handler进行了实例桥接方法
     * @see HashChangeBridge.onHashChanged
     */
    private fun injectHashChangeScript() {
        // 注入一段控制脚本
        val sb = StringBuilder()
        sb.append("")

        // 监听hash变化
        sb.append(";window.onhashchange = function(){_PageHashChangeWebView.onHashChanged(window.location.hash);}")

        val hashScript = sb.toString()

        if (!hashScript.isBlank())
            // The script runs in the current page through a javascript: URL. Its handler calls the
            // bridge registered as _PageHashChangeWebView in setupWebView, so the two names must
            // match.
            this.binding!!.webView.loadUrl("javascript:$hashScript")
    }

    /**
     * 桥接特定标志权限判断
     */
    inner class HashChangeBridge {
        @JavascriptInterface
        fun onHashChanged(hash: String) {
            // Any other hash resets the flag. For example, "#__scroll" gives true, while "#top" or
            // an empty hash gives false.
            scrollRequested = "#__scroll" == hash
        }
    }



    /**
     * 读取参数
     * @param arguments Bundle
     */
    protected fun readArguments(arguments: Bundle) {
        this.url = arguments.getString("url")
        this.usePost = arguments.getBoolean("use_post", false)
        this.postParams = arguments.getString("post_params")
        this.leftActionEnabled = arguments.getBoolean("WEBVIEW_SETTINGS_CONTROL_LEFT_ACTION_BUTTON", true)
        // The "title" argument becomes traceTag, which initTitleBar shows first and setTitle then
        // prefers over page titles.
        this.traceTag = arguments.getString("title")
        // A missing key reads as 0. Type 0 hides both the title bar and the back button, 1 shows
        // the bar without a back button, and 2 shows both. Any other value, such as 3, shows the
        // bar without a back button.
        this.showTitleBar = arguments.getInt("web_view_fragment_type") != 0
        this.showBackButton = arguments.getInt("web_view_fragment_type") == 2
        // A missing key keeps the current color.
        this.titleBarColor = arguments.getInt("title_bar_color", this.titleBarColor)
        this.referer = arguments.getString("webview_referer")
    }

    /**
     * 初始化标题栏
     */
    fun initTitleBar() {
        binding!!.webView.bindFragment(this)

        if (showTitleBar) {
            traceTag?.let { setTitle(it) }
            val titleBar = binding!!.titleBar
            titleBar.visibility = View.VISIBLE

            if (titleBarColor != 0) {
                titleBar.setBackgroundColor(titleBarColor)
            }

            if (showBackButton) {
                // The back button finishes the host activity rather than stepping back through the
                // WebView history.
                titleBar.setLeftButton {
                    activity?.finish()
                }
            }
            // Tapping the bar scrolls the page to its top, because pageUp is passed true.
            titleBar.setOnClickListener {
                binding!!.webView.pageUp(true)
            }
        } else {
            binding!!.titleBar.visibility = View.GONE
        }
    }

    /**
     * 设置WebView
     * @return Unit?
     */
    private fun setupWebView(): Unit? = binding?.webView?.let { webView ->
        val baseWebView = binding!!.webView

        // 1.初始化 WebViewClient
        configureWebViewClient(baseWebView)

        // 2.设置 WebChrome
        webView.webChromeClient = this.chromeClient

        // 3.添加js桥接
        webView.addJavascriptInterface(VideoEndBridge(), "_VideoEnabledWebView") // 哪个视频播放结束了,关闭全屏播放
        // These interface names are the globals used by the injected scripts:
        // _PageHashChangeWebView by injectHashChangeScript and _VideoEnabledWebView by the
        // video-end script in onShowCustomView.
        webView.addJavascriptInterface(HashChangeBridge(), "_PageHashChangeWebView")

        // 5.设置 WebView 焦点
        webView.requestFocus()
        // 6.启用webView
        webView.isEnabled = true
    }

    /**
     * 隐藏自定义布局
     */
    open fun hideCustomViewIfShowing(): Boolean {
        // Returns true when a fullscreen view was dismissed, so the caller can treat the event as
        // consumed. False leaves the event to normal handling.
        if (customViewShowing) {
            chromeClient.onHideCustomView()
            return true
        }
        return false
    }

    /**
     * The flag is stored first so onPageFinished reapplies it to later pages. Enabling sets the
     * overlay scrollbar style, and disabling turns off the vertical scrollbar.
     */
    open fun applyVerticalScroll(enabled: Boolean) {
        this.verticalScrollEnabled = enabled
        if (enabled) {
            binding!!.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        } else {
            binding!!.webView.setVerticalScrollBarEnabled(false)
        }
    }

    /**
     * Stored so the mode survives page changes, since onPageFinished passes it back in.
     */
    open fun setOverScrollModeOpen(overScrollMode: Int) {
        this.overScrollMode = overScrollMode
        this.binding!!.webView.setOverScrollMode(overScrollMode)

    }

    /**
     * 设置标题
     * @param title String
     */
    private fun setTitle(title: String) {
        // An exception from the callback or the title bar is caught and printed, so a failed title
        // update does not reach WebView callbacks. The bar shows traceTag whenever it is set,
        // otherwise the given title, while titleCallback gets the given title.
        runCatching {
            titleCallback?.onTitleChanged(title)
            if (showTitleBar) {
                val text = if (traceTag == null) SpannableString(title) else SpannableString(traceTag)
                binding!!.titleBar.setTitle(text)
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * 加载链接
     * @param linkUrl String
     * @param applyServerConfig Boolean
     */
    fun loadUrl2(linkUrl: String, applyServerConfig: Boolean = true) {
        // Empty links are ignored.
        if (TextUtils.isEmpty(linkUrl)) {
            return
        }
        // 此处用 endsWith 就好了
        if (linkUrl.endsWith(".apk")) {
            // For example, "x/a.apk" has no __urlopentype, so "x/a.apk?__urlopentype=outweb" is
            // routed. A link that already has the parameter is routed unchanged. In both cases
            // UrlRouter handles the link instead of the WebView.
            val parsed = Uri.parse(linkUrl)
            val urlType = parsed.getQueryParameter("__urlopentype")
            if (urlType.isNullOrBlank()) {
                // 强制覆盖
                UrlRouter.routeUrl(safeContext, "$linkUrl?__urlopentype=outweb")
            } else {
                UrlRouter.routeUrl(safeContext, linkUrl)
            }
        } else {
            // Each non-.apk link is passed to DTrace.onWebViewLoadUrl together with the current
            // referer before it is loaded.
            DTrace.onWebViewLoadUrl(activity, linkUrl, this.referer)
            // The Referer header is sent only when applyServerConfig is true and a referer exists.
            // Otherwise the link is loaded with no extra headers.
            if (applyServerConfig && !TextUtils.isEmpty(this.referer)) {
                val headers = ArrayMap<String, String>()
                headers["Referer"] = this.referer!!
                binding!!.webView.loadUrl(linkUrl, headers)
            } else {
                binding!!.webView.loadUrl(linkUrl)
            }
        }

    }


    /**
     * Called when a fullscreen VideoView finishes. Hiding the custom view returns playback to the
     * page.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        chromeClient.onHideCustomView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleCallback) {
            titleCallback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { readArguments(it) }

        // finish does not end this method, so the view is still inflated. onStart then skips
        // loading because the URL is blank.
        if (url.isNullOrBlank()) {
            safeContext.toast("链接为空，请重试")
            activity?.finish()
        }
        binding = FragmentDefaultWebViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * destroy releases the WebView. Resetting firstStart makes a recreated view perform its first
     * load again in onStart.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.webView.destroy()
        binding = null
        firstStart = true
    }

    override fun onDetach() {
        super.onDetach()
        titleCallback = null
    }



    /**
     * Returning false makes MediaPlayer call the completion listener, so an error ends in
     * onCompletion and closes fullscreen like a normal end.
     */
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the fragment. onResume resumes it the same way.
        binding!!.webView.onPause()
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {

    }

    override fun onResume() {
        binding!!.webView.onResume()
        super.onResume()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            when {
                resultCode != Activity.RESULT_OK -> {
                    if (fileUploadCallback != null) {
                        fileUploadCallback!!.onReceiveValue(null)
                        fileUploadCallback = null
                    } else if (fileUploadCallbackArray != null) {
                        fileUploadCallbackArray!!.onReceiveValue(null)
                        fileUploadCallbackArray = null
                    }
                }
                intent != null -> when {
                    fileUploadCallback != null -> {
                        fileUploadCallback!!.onReceiveValue(intent.data)
                        fileUploadCallback = null
                    }
                    fileUploadCallbackArray != null -> {
                        // No picked file answers null, which the page takes as a cancel.
                        val values = intent.data?.let { arrayOf(it) }
                        fileUploadCallbackArray!!.onReceiveValue(values)
                        fileUploadCallbackArray = null
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The first load happens once per view. Later onStart calls, such as returning from the
        // background, do not reload. POST is used only when usePost is true and postParams is
        // non-blank, sending the body as UTF-8 bytes.
        if (firstStart && !url.isNullOrBlank()) {
            firstStart = false
            if (usePost && !postParams.isNullOrBlank()) {
                binding!!.webView.postUrl(url!!, postParams!!.toByteArray(Charsets.UTF_8))
            } else {
                binding!!.webView.loadUrlWithReferer(url!!,true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        setupWebView()
    }

    private fun clearState() = fragmentListener


    /**
     * Handles console logging, title mapping, fullscreen video and file picking for the WebView.
     * It reads and writes the fragment's fullscreen fields directly.
     */
    inner class BaseWebChromeClient : WebChromeClient() {
        private var mCurrentTitle = ""
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {

            // Each non-blank message is logged at the matching level, and unknown levels go to
            // logWtf. Returning true marks the message as handled.
            cm.message()?.takeIf { it.isNotBlank() }?.let {
                when (cm.messageLevel()) {
                    ConsoleMessage.MessageLevel.TIP -> logInfo(it)
                    ConsoleMessage.MessageLevel.LOG -> logVerbose(it)
                    ConsoleMessage.MessageLevel.DEBUG -> logDebug(it)
                    ConsoleMessage.MessageLevel.ERROR -> logError(it)
                    ConsoleMessage.MessageLevel.WARNING -> logWarn(it)
                    else -> logWtf(it)
                }
            }
            return true
        }

        override fun onHideCustomView() {
            // When fullscreen is disabled, hide requests are ignored; onShowCustomView never sets
            // any state in that case either.
            if (!customViewEnabled) {
                return
            }
            if (customViewShowing) {
                // onCustomViewHidden is called only when a callback exists and its class name
                // lacks ".chromium.". The state is cleared either way, so a second hide call does
                // nothing.
                if (customViewCallback != null && !customViewCallback!!::class.java.name.contains(".chromium.")) {
                    customViewCallback!!.onCustomViewHidden()
                }
                customViewShowing = false
                customViewCallback = null
                clearState()
            }
        }

        override fun onReceivedTitle(webView: WebView, title: String) {
            super.onReceivedTitle(webView, title)
            mCurrentTitle = when {
                title.startsWith("buy") -> "示例商店"
                title.startsWith("www") -> ""
                else -> title
            }
            setTitle(mCurrentTitle)
        }


        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            // Requests are ignored while fullscreen is disabled, and only FrameLayout views change
            // the state.
            if (!customViewEnabled) {
                return
            }

            if (view is FrameLayout) {

                val focusedChild = view.focusedChild

                customViewShowing = true
                customViewCallback = callback

                // A VideoView child reports to this fragment's MediaPlayer listeners, so
                // completion or an error closes fullscreen through onCompletion. With a
                // SurfaceView child and JavaScript on, the injected script adds an ended listener
                // to the first video element, once per element, and calls VideoEndBridge.
                if (focusedChild is VideoView) {
                    // HTML5视频全屏播放自定义播放器

                    focusedChild.setOnPreparedListener(this@BaseWebViewFragment)
                    focusedChild.setOnCompletionListener(this@BaseWebViewFragment)
                    focusedChild.setOnErrorListener(this@BaseWebViewFragment)
                } else if (this@BaseWebViewFragment.binding!!.webView.settings.javaScriptEnabled &&
                    focusedChild is SurfaceView) {
                    // 通过脚本监听视频播放结束
                    this@BaseWebViewFragment.binding!!.webView.loadUrl("javascript:\n" +
                            "var _ytrp_html5_video_last;\n" +
                            "var _ytrp_html5_video = document.getElementsByTagName('video')[0];\n" +
                            "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {\n" +
                            "  _ytrp_html5_video_last = _ytrp_html5_video;\n" +
                            "  function _ytrp_html5_video_ended() {\n" +
                            "    _VideoEnabledWebView.notifyVideoEnd();\n" +
                            "  }\n" +
                            "  _ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);\n" +
                            "}")
                }
                clearState()
            }
        }

        override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
            // The requested orientation is ignored; the call goes to the two-argument overload.
            onShowCustomView(view, callback)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            // For example, MODE_OPEN allows one pick, and any other mode allows up to 9.
            val mode = if (fileChooserParams.mode == WebChromeClient.FileChooserParams.MODE_OPEN) 1 else 9
            // The picker is added as a child fragment. commitAllowingStateLoss lets the
            // transaction proceed even after the fragment state has been saved.
            childFragmentManager.beginTransaction().run {
                add(
                    LaunchGallery.Builder()
                        .setType(1)
                        .setMaxCount(mode)
                        .onSuccess {
                            filePathCallback.onReceiveValue(it.toTypedArray())
                        }.onFailure {
                            // The toast is posted to the UI thread. The callback is still answered
                            // with null, which the WebView treats as a cancel, so the page can
                            // open the chooser again.
                            activity?.runOnUiThread {
                                activity!!.toast("上传图片出现错误：${it.message}")
                            }
                            filePathCallback.onReceiveValue(null)
                        }.build(),
                    "LaunchGalleryDialog"
                )
                commitAllowingStateLoss()
            }
            // Returning true tells the WebView that filePathCallback will be answered by the
            // picker.
            return true
        }
    }

    /**
     * JavaScript interface methods run on a WebView background thread, so the hide is posted to
     * the main looper, where view changes are allowed.
     */
    inner class VideoEndBridge {
        @JavascriptInterface
        fun notifyVideoEnd() {
            // 当视频播放结束后，Android应该退出全屏播放
            Handler(Looper.getMainLooper()).post { chromeClient.onHideCustomView() }
        }
    }

    /**
     * Implemented by a host context to receive each title passed to setTitle.
     */
    interface TitleCallback {
        fun onTitleChanged(title: CharSequence)
    }

    companion object {
        /**
         * The request code compared in onActivityResult.
         */
        private const val FILECHOOSER_RESULTCODE = 13131
    }

}
