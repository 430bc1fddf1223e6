/*
 * Holds the app's settings payload as one immutable data class whose constructor parameters map to
 * upper-case JSON keys through Gson's SerializedName, with a nested data class for each structured
 * value. Parsing fills the outer class and each nested type from the matching JSON object or
 * array, so the JSON key, not the Kotlin property name, is what must match the server. Every class
 * in the tree implements Serializable, so the parsed result can pass through Java serialization as
 * a whole, and any new nested type must implement it too or serialization fails.
 */
package com.belvotro.sylvanas.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * searchHotKeywords is the only parameter without a default, so Kotlin code that builds this class
 * must always supply it, while any other setting can be left out. Several flags, such as the
 * Taobao redirect, stay in the server's Int form rather than Boolean, so a value other than 0 or 1
 * is kept exactly as sent.
 */
data class SettingsInfo(
    @SerializedName("APP_HOME_LANDING_PAGE")
    val landingInfo: AppLandingInfo? = null,

    @SerializedName("IS_WEBVIEW_TAOBAO_REDIRECT")
    val enableTaobaoRedirectInWebview: Int = 0,

    @SerializedName("AD_SCREEN_WAKEUP_TIME")
    val adScreenWakeupTime: Int = 0,

    @SerializedName("SOCIAL_SEARCH_HOT_KEYWORDS")
    val searchHotKeywords: List<SocialSearchHotWord>,

    @SerializedName("WEBVIEW_JS_PLUGIN")
    val jsPlugin: String? = null,

    @SerializedName("DAREN_THEME")
    val darenTheme: String? = null,

    @SerializedName("AD_THIRD_PRECISE")
    val adThirdPrecise: AdThirdPrecise? = null,

    @SerializedName("SITE_SETTINGS")
    val diagnoseInfo: DiagnoseInfo? = null,

    @SerializedName("HOT_TAGS")
    val hotTags: HotTags? = null,

    @SerializedName("CUSTOM_DNS_DOMAINS")
    val customDnsDomains: List<String>? = null,

    @SerializedName("MY_CLUB_COLUMN_HEAP_NAME")
    val heapInfo: HeapInfo? = null,

    @SerializedName("FEEDBACK_URL")
    val feedbackInfo: FeedbackInfo? = null,

    @SerializedName("HOME_PAGE_REFRESH_PICTRUE")
    val homeRefreshPic: String? = null,

    @SerializedName("HOME_MAIN_TOP_TAB")
    val homeTopTab: List<HomeTopTab>? = null,

    @SerializedName("FAST_LOGIN")
    val fastLogin: String? = null,

    @SerializedName("AD_REWARD")
    val adReward: AdReward? = null,

    @SerializedName("HOME_BOTTOM_ICON")
    val homeBottomIcon: HomeBottomIcon? = null,

    @SerializedName("SOCIAL_SEARCH_HINT")
    val socialSearchHint: Array<String>? = null,

    @SerializedName("FORCE_UPDATE")
    val updateInfo: ForceUpdateInfo? = null,

    @SerializedName("AD_MENU_SELECTIONS")
    val adMenuSelections: List<MiniLinkInfo>? = null,

    @SerializedName("NEW_VISITOR_DAYS_DEFINE")
    val newVisitorDaysDefine: Int = 0,

    @SerializedName("NO_HTTPS_FOR_IP")
    val noHttpsForIp: Boolean = false,

    @SerializedName("VIDEO_API_CACHE_HOUR")
    val videoApiCacheHour: Int = 0,

    @SerializedName("TOOL_TAB_ENABLED")
    val toolTabEnabled: Boolean = false,

    @SerializedName("EVENTS")
    val events: Events? = null,

    @SerializedName("AD_HOME_ENTER_POP_COUNT")
    val adHomeEnterPopCount: Int = 0
) : Serializable {
    // The properties are var, so this info can be changed after parsing. currentCount has no
    // SerializedName, so Gson matches it under the key currentCount itself, and validSince and
    // validUntil keep the raw Long timestamps with no unit conversion.
    data class AppLandingInfo(
        @SerializedName("target")
        var target: String? = null,

        @SerializedName("open_count")
        var count: Int = 0,

        @SerializedName("start_timestamp")
        var validSince: Long = 0,

        @SerializedName("end_timestamp")
        var validUntil: Long = 0,

        var currentCount: Int = 0
    ) : Serializable

    data class SocialSearchHotWord(
        @SerializedName("action")
        val action: String? = null,

        @SerializedName("style")
        val style: String? = null,

        @SerializedName("key")
        val key: String? = null
    ) : Serializable {
        /**
         * Recomputed on each read with a case-insensitive compare, so a style of "HighLight" gives
         * true, while a null or any other style gives false.
         */
        val highlight: Boolean
            get() = "highlight".equals(style, true)
    }

    // Four of these values stay as raw strings, so any list or number inside them is left for the
    // reader to split or parse. Only adTimeGap is parsed as a number.
    data class AdThirdPrecise(
        @SerializedName("ad_click_nums")
        val adClickNums: String? = null,

        @SerializedName("ad_places")
        val adPlaces: String? = null,

        @SerializedName("ad_asyncs")
        val adAsyncs: String? = null,

        @SerializedName("ad_show_nums")
        val adShowNums: String? = null,

        @SerializedName("ad_time_gap")
        val adTimeGap: Int = 0
    ) : Serializable

    // The generated equals and hashCode compare these arrays by identity, so two HotTags holding
    // equal tag contents are still unequal.
    data class HotTags(
        @SerializedName("blog")
        val blog: Array<String>? = null,

        @SerializedName("album")
        val album: Array<String>? = null,

        @SerializedName("people")
        val people: Array<String>? = null,

        @SerializedName("topic")
        val topic: Array<String>? = null,

        @SerializedName("club")
        val club: Array<String>? = null
    ) : Serializable

    data class ShopButtonInfo(
        @SerializedName("type")
        val type: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("icon")
        val icon: String? = null,

        @SerializedName("target")
        val target: String? = null
    ) : Serializable

    data class HeapInfo(
        @SerializedName("heap_name")
        val heapName: String? = null,

        @SerializedName("title")
        val title: String? = null
    ) : Serializable

    // display defaults to false, so a tab whose JSON lacks that key reads as hidden.
    // supportVersion keeps the version strings exactly as sent, and because it is an array it is
    // compared by identity in equals.
    data class HomeTopTab(
        @SerializedName("support_version")
        val supportVersion: Array<String>? = null,

        @SerializedName("target")
        val target: String? = null,

        @SerializedName("display")
        val display: Boolean = false,

        @SerializedName("title")
        val title: String? = null
    ) : Serializable

    // Each reward slot maps one lower-case ap_ key to its own property. ap_040 has its own shape,
    // while the other three slots share APNormal.
    data class AdReward(
        @SerializedName("ap_040")
        val ap040: AP040? = null,

        @SerializedName("ap_042")
        val ap042: APNormal? = null,

        @SerializedName("ap_046")
        val ap046: APNormal? = null,

        @SerializedName("ap_047")
        val ap047: APNormal? = null
    ) : Serializable {

        /**
         * All three counts default to 0 when their keys are absent and are read here without any
         * range check.
         */
        data class AP040(
            @SerializedName("download_count_per_ad")
            val downloadCountPerAd: Int = 0,

            @SerializedName("max_ad_count_per_day")
            val maxAdCountPerDay: Int = 0,

            @SerializedName("init_download_count")
            val initDownloadCount: Int = 0,

            @SerializedName("desc")
            val desc: String? = null
        ) : Serializable

        /**
         * source is a plain Int, so any meaning of its values lies with the code that reads it.
         */
        data class APNormal(
            @SerializedName("extra_desc")
            val extraDesc: String? = null,

            @SerializedName("source")
            val source: Int = 0,

            @SerializedName("extra_link")
            val extraLink: String? = null,

            @SerializedName("desc")
            val desc: String? = null
        ) : Serializable
    }

    // start and end are kept as strings, so no date parsing or range check happens in this class.
    data class HomeBottomIcon(
        @SerializedName("desc")
        val desc: String? = null,

        @SerializedName("target")
        val target: String? = null,

        @SerializedName("deeplink")
        val deepLink: String? = null,

        @SerializedName("image_url")
        val imageUrl: String? = null,

        @SerializedName("lottie")
        val lottie: String? = null,

        @SerializedName("cancelable")
        val cancelable: Boolean = false,

        @SerializedName("start")
        val start: String? = null,

        @SerializedName("end")
        val end: String? = null
    ) : Serializable

    // targetVersions is one string rather than a list, so any splitting into versions happens
    // elsewhere.
    data class ForceUpdateInfo(
        @SerializedName("target_versions")
        val targetVersions: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("update_link")
        val updateLink: String? = null,

        @SerializedName("desc")
        val desc: String? = null
    ) : Serializable

    // Each menu entry can carry a deepLink and a target side by side, and either may be null.
    data class MiniLinkInfo(
        @SerializedName("text")
        val text: String? = null,

        @SerializedName("deeplink")
        val deepLink: String? = null,

        @SerializedName("target")
        val target: String? = null
    ) : Serializable

    data class FeedbackInfo(
        @SerializedName("search")
        val searchUrl: String? = null,

        @SerializedName("ugc")
        val ugcUrl: String? = null,

        @SerializedName("app")
        val appUrl: String? = null
    ) : Serializable

    // enable defaults to true, unlike the Boolean flags elsewhere, so events read as enabled
    // whenever this object is built through its Kotlin constructor without that value.
    data class Events(
        @SerializedName("enable")
        val enable: Boolean = true,

        @SerializedName("items")
        val items: List<Event>? = null
    ) : Serializable

    // The JSON keys here, such as lottieUrl and imageUrl, are camelCase and equal the property
    // names, unlike the snake_case keys in the other nested types.
    data class Event(
        @SerializedName("index")
        val index: Int = 0,

        @SerializedName("target")
        val target: String? = null,

        @SerializedName("text")
        val text: String? = null,

        @SerializedName("lottieUrl")
        val lottieUrl: String? = null,

        @SerializedName("imageUrl")
        val imageUrl: String? = null
    ) : Serializable
}
