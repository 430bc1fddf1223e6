/*
 * Turns URL strings into screen launches. routeUrl normalises the input (a leading "/" becomes a
 * ralviria URL), then sends http/https URLs to openWebPage, ralviria URLs to routeAppPath, and the
 * other in-app scheme through toIntent to an activity the system resolves. routeAppPath maps exact
 * paths to starters. The launch helpers prefer the caller's bundle and otherwise build one from
 * query parameters. openWebPage picks an in-app WebView or an external browser from __urlopentype.
 * ExtraParams is shared state, filled when a routed in-app URL carries a non-blank __dtac
 * parameter.
 */
package com.ralviria.main.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf
import com.belvotro.tyrande.DTracker
import com.belvotro.voljin.DUniqueDeviceManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.business.standby.StandbyActivity
import com.ralviria.main.business.widget.category.WidgetCategoryActivity
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.constant.url.UrlOpenType
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetFetcher
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import com.ralviria.main.view.blogdetail.BlogDetailActivity
import com.ralviria.main.view.enlarge.EnlargeMediaActivity
import com.ralviria.main.view.home.collector.CollectorAlbumActivity
import com.ralviria.main.view.search.SearchActivity
import com.ralviria.main.view.secondary.SecondaryListActivity
import com.ralviria.main.view.settings.SettingsActivity
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.test.TestActivity
import com.ralviria.main.view.theme.ChangeIconActivity
import com.ralviria.main.view.theme.InstallThemeActivity
import com.ralviria.main.view.theme.ThemeDetailActivity
import com.ralviria.main.view.vip.PurchaseMembershipActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URISyntaxException

object UrlRouter {
    fun toIntent(context: Context, url: String?): Intent? {
        // 如果路由未配置或出现异常，先忽略
        if (TextUtils.isEmpty(url)) return null

        val rawUrl = url?.trim { it <= ' ' }
        // 如果是web链接直接返回NULL
        if (rawUrl.isNullOrBlank() || rawUrl.startsWith("https:") || rawUrl.startsWith("http:")) {
            return null
        }
        // 如果本身就是已有的应用内scheme，也不做处理
        if (isAppScheme(rawUrl)) return null

        return try {
            // parseUri accepts either an intent: URI or a plain URI, which becomes an ACTION_VIEW
            // intent on that data.
            val intent = Intent.parseUri(rawUrl, 0)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector means resolution goes by action, data and the
            // BROWSABLE category instead of by an explicit target named inside the string.
            intent.component = null
            intent.selector = null
            // If nothing resolves, return null rather than an Intent that would throw on
            // startActivity.
            if (intent.resolveActivity(context.packageManager) == null) {
                return null
            }
            // Assigning flags replaces any flags the parsed string carried; NEW_TASK is then
            // added, which CLEAR_TASK needs to take effect.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent
        } catch (ignored: URISyntaxException) {
            null
        }
    }

    /**
     * Callers name the url also path, and the bundle also extras, queryParams, params,
     * optionBundle or args.
     */
    fun routeUrl(
        context: Context?,
        url: String? = null,
        refer: String? = null,
        bundle: Bundle? = null,
        launcher: ActivityResultLauncher<Intent>? = null,
        path: String? = null,
        extras: Bundle? = null,
        queryParams: Bundle? = null,
        params: Bundle? = null,
        optionBundle: Bundle? = null,
        args: Bundle? = null
    ) {
        if (context == null) return
        val url = url ?: path
        val bundle = bundle ?: extras ?: queryParams ?: params ?: optionBundle ?: args
        if (url.isNullOrBlank()) return
        var urlStringAfterReplace = url
        // Only relative paths get the ralviria host prefix; absolute URLs are parsed as given.
        if (url.startsWith("/")) {
            urlStringAfterReplace = "ralviria://api.router.example$url"
        }
        val uri = Uri.parse(urlStringAfterReplace) ?: return
        val scheme = uri.scheme
        val path = uri.path

        """url=$url, 
            |uri=$uri,
            |scheme=$scheme,
            |path=$path,
            |refer=$refer""".trimMargin().let {
            logVerbose(it)
        }

        // 处理app内跳转
        if (!(uri.scheme == "ralviria" || uri.scheme == "duitang")) {
            // 处理web跳转
            if (!(uri.scheme == "http" || uri.scheme == "https")) {
                return
            }
            // Opaque URIs such as "mailto:a" have no hierarchical path or query, so they are
            // dropped instead of opened as web pages.
            if (uri.isOpaque) {
                return
            }
            openWebPage(context, uri, refer)
            return
        }

        // 这里就是app内跳转了
        if (uri.isOpaque) {
            return
        }
        val paths = uri.path
        if (paths.isNullOrBlank()) {
            return
        }

        // 独立参数处理
        val dtac = getQueryParam(urlStringAfterReplace, "__dtac")
        if (!dtac.isNullOrBlank()) {
            ExtraParams.put("__dtac", dtac)
        }

        if (uri.scheme == "ralviria") {
            routeAppPath(context, uri, bundle, launcher)
        } else {
            // For the non-ralviria in-app scheme, toIntent converts the string to a VIEW intent
            // and the system picks the handler. A null result starts nothing.
            val intent = toIntent(context, urlStringAfterReplace)
            if (intent != null && intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

    // routeUrl under the other names its callers use.
    fun route(
        context: Context?, url: String?, refer: String? = null, bundle: Bundle? = null,
        launcher: ActivityResultLauncher<Intent>? = null, extras: Bundle? = null
    ) = routeUrl(context, url, refer, bundle ?: extras, launcher)

    fun open(
        context: Context?, url: String?, refer: String? = null, bundle: Bundle? = null,
        launcher: ActivityResultLauncher<Intent>? = null, extras: Bundle? = null
    ) = routeUrl(context, url, refer, bundle ?: extras, launcher)

    fun openPath(context: Context?, url: String?, refer: String? = null, bundle: Bundle? = null) =
        routeUrl(context, url, refer, bundle)

    fun routePath(context: Context?, url: String?, refer: String? = null, bundle: Bundle? = null) =
        routeUrl(context, url, refer, bundle)

    fun routeTo(context: Context?, url: String?, refer: String? = null, bundle: Bundle? = null) =
        routeUrl(context, url, refer, bundle)

    fun urlRouter(context: Context?, url: String?, refer: String? = null, bundle: Bundle? = null) =
        routeUrl(context, url, refer, bundle)

    fun openUrl(context: Context?, url: String?) = routeUrl(context, url)

    fun navigate(context: Context?, url: String?) = routeUrl(context, url)

    fun openAction(context: Context?, action: String?) = routeUrl(context, action)

    /**
     * Gives callers that expect an instance accessor the object itself.
     */
    val instance: UrlRouter get() = this

    /**
     * Paths must match exactly, trailing slash included, so "/detail" without the slash starts
     * nothing.
     */
    fun routeAppPath(
        context: Context,
        uri: Uri,
        bundle: Bundle?,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val path = uri.path
        // 这些页面只接受传入的bundle
        if (bundle != null && path != null) {
            when (path) {
                "/change_icon/" -> ChangeIconActivity.start(context, bundle)
                "/theme_install/" -> InstallThemeActivity.start(context, bundle)
                "/enlarge_media/" -> EnlargeMediaActivity.start(context, bundle)
            }
        }
        // "/account/manage/" ignores the incoming bundle and always opens settings with the
        // account-manage fragment extra.
        when (path) {
            "/detail/" -> launchBlogDetailActivity(context, uri, bundle)
            "/widget_stylelist/" -> launchWidgetCategoryActivity(context, uri, bundle)
            "/category/" -> launchSecondaryListActivity(context, uri, bundle)
            "/widget_my/" -> MyWidgetsActivity.start(context, bundle)
            "/search/" -> launchSearchActivity(context, uri, bundle)
            "/theme_detail/" -> launchThemeDetailActivity(context, uri, bundle)
            "/collector/" -> CollectorAlbumActivity.start(context)
            "/vip/" -> PurchaseMembershipActivity.navToPurchaseMembership(context, bundle)
            "/widget_detail/" -> launchWidgetEditActivity(context, uri, bundle, launcher)
            "/standby/" -> StandbyActivity.start(context, bundle)
            "/account/manage/" -> SettingsActivity.start(context, bundleOf("EXTRA_FRAGMENT" to "FRAG_ACCOUNT_MANAGE"))
            "/sign_in/" -> SignInActivity.start(context, bundle = bundle)
            "/test/" -> TestActivity.start(context)
            "/widget_list_detail/" -> launchWidgetEditBySizeActivity(context, uri, bundle, launcher)
        }
    }

    fun launchThemeDetailActivity(context: Context, uri: Uri, bundle: Bundle?) {
        // A caller's bundle is used unchanged. Otherwise "id" is required: if it is missing, !!
        // throws, and if it is non-numeric, toInt throws. Either way the error is logged and
        // nothing launches.
        val arg = bundle ?: try {
            val id = uri.getQueryParameter("id")!!.toInt()
            bundleOf(
                "id" to id,
            )
        } catch (e: Exception) {
            logError(message = "Error occured in launchThemeDetailActivity", throwable = e)
            return
        }
        ThemeDetailActivity.launch(context, arg)
    }

    fun launchBlogDetailActivity(context: Context, uri: Uri, bundle: Bundle?) {
        val arg = bundle ?: try {
            val id = uri.getQueryParameter("id")!!.toInt()
            // "index" is optional; when it is absent, the bundle holds a null "index", while a
            // non-numeric value aborts the launch.
            val samplePosition = uri.getQueryParameter("index")?.toInt()
            bundleOf(
                "id" to id,
                "index" to samplePosition
            )
        } catch (e: Exception) {
            logError(message = "Error occured in launchBlogDetailActivity", throwable = e)
            return
        }
        BlogDetailActivity.start(context, arg)
    }

    fun launchWidgetEditActivity(context: Context, uri: Uri, bundle: Bundle?, launcher: ActivityResultLauncher<Intent>?) {
        // The bundle is built inside a coroutine on the main dispatcher because the template is
        // fetched before launching. The caller returns before the activity starts.
        CoroutineScope(Dispatchers.Main).launch {
            val arg = bundle ?: try {
                val id = uri.getQueryParameter("id")!!.toInt()
                // If the fetch yields null, !! throws and the launch is abandoned through the
                // catch. "type" is stored as the ordinal of the template's widget type.
                val templateWidgetStyleModel = WidgetFetcher.fetchTemplateWidgetById(id)!!
                bundleOf(
                    "title" to templateWidgetStyleModel.name,
                    "type" to templateWidgetStyleModel.widgetType.ordinal,
                    "widget_template_model" to templateWidgetStyleModel
                )
            } catch (e: Exception) {
                logError(message = "Error occured in launchWidgetEditActivity", throwable = e)
                return@launch
            }
            WidgetEditActivity.start(context, arg, launcher)
        }
    }

    fun launchWidgetEditBySizeActivity(context: Context, uri: Uri, bundle: Bundle?, launcher: ActivityResultLauncher<Intent>?) {
        CoroutineScope(Dispatchers.Main).launch {
            val arg = bundle ?: try {
                // Both parameters are optional and stored as null when absent. Only a non-numeric
                // value, for example groupId=abc, reaches the catch.
                val groupId = uri.getQueryParameter("groupId")?.toInt()
                val id = uri.getQueryParameter("id")?.toInt()
                bundleOf(
                    "groupId" to groupId,
                    "id" to id
                )
            } catch (e: Exception) {
                logError(message = "Error occured in launchWidgetEditActivity", throwable = e)
                return@launch
            }
            WidgetEditActivity.start(context, arg, launcher)
        }
    }

    fun launchWidgetCategoryActivity(context: Context, uri: Uri, bundle: Bundle?) {
        val arg = bundle ?: try {
            // "id" is required and numeric. "title" and "type" are copied as raw strings and may
            // be null.
            bundleOf(
                "id" to uri.getQueryParameter("id")!!.toInt(),

                "title" to uri.getQueryParameter("title"),
                "type" to uri.getQueryParameter("type")
            )
        } catch (e: Exception) {
            logError(message = "Error occured in launchWidgetCategoryActivity", throwable = e)
            return
        }
        WidgetCategoryActivity.start(context, arg)
    }

    fun launchSecondaryListActivity(context: Context, uri: Uri, bundle: Bundle?) {
        val arg = bundle ?: run {
            Bundle().also {
                // Every query parameter is copied as a string. For repeated keys,
                // getQueryParameter returns only the first value.
                uri.queryParameterNames.forEach { key ->
                    it.putString(key, uri.getQueryParameter(key))
                }
            }
        }
        SecondaryListActivity.start(context, arg)
    }

    fun launchSearchActivity(context: Context, uri: Uri, bundle: Bundle?) {
        val arg = bundle ?: try {
            // Example: kw=cats gives hint "cats" with direct_to_result true. With no kw, the hint
            // is null and direct_to_result is false, so search opens without results.
            val keyword = uri.getQueryParameter("kw")
            bundleOf(
                "search_hint_keyword" to keyword,
                "direct_to_result" to !keyword.isNullOrBlank()
            )
        } catch (e: Exception) {
            logError(message = "Error occured in launchSearchActivity", throwable = e)
            return
        }
        SearchActivity.start(context, arg)
    }

    /**
     * A missing or unrecognised __urlopentype, or pageweb/inweb, opens the in-app WebView; outweb
     * hands the URI to an external ACTION_VIEW handler.
     */
    fun openWebPage(context: Context, uri: Uri, refer: String?) {
        val openType = parseOpenType(uri)
        val bundle = Bundle().apply {
            putString("url", uri.toString())
        }
        if (openType == null || openType == UrlOpenType.pageweb || openType == UrlOpenType.inweb) {
            // 以原生WebView打开
            if ("/product/PRODUCT_ID" == uri.path) {
                putPostParams(context, bundle)
            }
            if (refer != null) {
                bundle.putString("webview_referer", refer)
            }
            // 由url参数指定WebView页面类型
            val type = uri.getQueryParameter("webViewType")?.toIntOrNull()
            if (type != null) {
                bundle.putInt("web_view_activity_type", type)
            }
            val urlString = uri.toString()
            // Membership purchase URLs go to the native purchase screen with the same bundle
            // instead of the generic WebView.
            if (urlString.contains("/static/lemon/vip/buy/")) {
                PurchaseMembershipActivity.navToPurchaseMembership(context, bundle)
            } else {
                BaseWebViewActivity.launch(context, bundle)
            }
        }
        if (openType == UrlOpenType.outweb) {
            // 浏览器打开
            context.apply {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    /**
     * Convenience overload with no referer.
     */
    fun openWebPage(context: Context, url: String) = openWebPage(context, Uri.parse(url), null)

    /**
     * Builds an "&"-joined key=value string and puts it in the bundle with POST enabled, WebView
     * type 1 and a title. Logged out, it holds only the device fields, for example
     * "clientInfo=Brand Model&clientVersion=1.0&os=...&osVersion=...&customInfo={...}". With a
     * non-blank user id, nickname, avatar and openid are appended.
     */
    fun putPostParams(toActivity: Context, bundle: Bundle) {
        val info = DUniqueDeviceManager.getDeviceInfo(toActivity)
        val account = UserRepository.getAccountModel()
        val uid = account?.userId?.toString()
        val nickname = StringBuilder().append("nickname=").append("奶油壁纸").toString()
        val avatar = StringBuilder().append("avatar=")
            .append("https://txc.qq.com/static/desktop/img/products/def-product-logo.png").toString()
        val openid = "openid=$uid"
        val clientInfo = "clientInfo=" + info.brandName + " " + info.deviceName
        val clientVersion = "clientVersion=" + InfoUtils.getAppInfo().appVersionName
        val os = "os=" + info.platformName
        val osVersion = "osVersion=" + info.platformVersion
        // The screen size is written height first, for example "2400*1080", and sits beside the
        // tracker's device id in a hand-built JSON string.
        val customInfo = "customInfo={\"screenSize\":\"" + info.screenHeight + "*" + info.screenWidth +
                "\", \"deviceId\":\"" + DTracker.getDeviceId() + "\"}"
        val deviceParams = "$clientInfo&$clientVersion&$os&$osVersion&$customInfo"
        // 已登录时附带用户信息
        val postParams = if (!uid.isNullOrBlank()) {
            "$deviceParams&$nickname&$avatar&$openid"
        } else {
            deviceParams
        }
        bundle.apply {
            putInt("web_view_activity_type", 1)
            putBoolean("use_post", true)
            putString("post_params", postParams)
            putString("title", toActivity.getString(R.string.title_account_info))
        }
    }

    /**
     * Maps the exact lower-case values pageweb, inweb and outweb to their enum constants; any
     * other value, blank or absent, yields null.
     */
    fun parseOpenType(uri: Uri): UrlOpenType? {
        val urlOpenTypeVal = uri.getQueryParameter("__urlopentype")
        if (urlOpenTypeVal.isNullOrBlank()) {
            return null
        }

        when (urlOpenTypeVal) {
            "pageweb" -> {
                return UrlOpenType.pageweb
            }
            "inweb" -> {
                return UrlOpenType.inweb
            }
            "outweb" -> {
                return UrlOpenType.outweb
            }
            else -> {
                return null
            }
        }
    }

    fun isAppScheme(scheme: String?): Boolean =
        !scheme.isNullOrBlank() && scheme.startsWith("ralviria://")

    // 保存从url中取出的独立参数
    object ExtraParams {
        // Shared map of values taken from URLs; the last value put for a key wins, and nothing in
        // this object removes entries.
        @JvmField
        val params = ArrayMap<String, String>()

        // Ignores null or blank keys and values and returns the object so calls can be chained.
        fun put(key: String?, value: String?): ExtraParams {
            if (!key.isNullOrBlank() && !value.isNullOrBlank()) {
                params[key] = value
            }
            return this
        }
    }
}
