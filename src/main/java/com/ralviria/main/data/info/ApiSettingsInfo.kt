/*
 * Holds the remote settings returned by the settings endpoint, mapped by Gson from upper-case keys
 * into nullable objects, lists and Int counters. Nested classes model the grouped entries: forced
 * update, bottom icon, feedback links, ad menu items, reward ads and third-party ad tuning. Every
 * class here is Serializable, so the whole tree can go through Java serialization. A key absent
 * from the response keeps the default written here, because Gson fills these classes through their
 * no-argument constructors.
 */
package com.ralviria.main.data.info

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.HomeHeaderCategoryModel
import com.ralviria.main.model.net.SearchHotTagModel
import java.io.Serializable

class ApiSettingsInfo : Serializable {
    @SerializedName(value = "FORCE_UPDATE")
    var forceUpdate: ForceUpdateModel? = null

    @SerializedName(value = "HOME_BOTTOM_ICON")
    var homeBottomIcon: HomeBottomIconModel? = null

    @SerializedName(value = "FEEDBACK_URL")
    var feedbackUrl: FeedbackUrlModel? = null

    /**
     * These lists stay null rather than empty when their key is missing, so readers must
     * null-check them.
     */
    @SerializedName(value = "AD_MENU_SELECTIONS")
    var adMenuSelections: List<AdMenuSelectionModel>? = null

    @SerializedName(value = "SEARCH_HOT_KEYWORDS")
    var searchHotKeywords: List<SearchHotTagModel>? = null

    @SerializedName(value = "HOME_HEADER_CATEGORY")
    var homeHeaderCategory: List<HomeHeaderCategoryModel>? = null

    @SerializedName(value = "BLACK_SCHEME_LIST")
    var blackSchemeList: List<String>? = null

    @SerializedName(value = "ALLOW_DOMAIN_LIST_IN_WEBVIEW")
    var allowDomainListInWebView: List<String>? = null

    /**
     * These four Int settings stay 0 when their key is missing; what 0 means for each is up to the
     * code that reads them.
     */
    @SerializedName(value = "NEW_VISITOR_DAYS_DEFINE")
    var newVisitorDaysDefine = 0

    @SerializedName(value = "AD_SCREEN_WAKEUP_TIME")
    var adScreenWakeupTime = 0

    @SerializedName(value = "AD_SHOW_TRIGGER_VIDEO_SLIDE_COUNT")
    var adShowTriggerVideoSlideCount = 0

    @SerializedName(value = "AD_SHOW_TRIGGER_PIC_SLIDE_COUNT")
    var adShowTriggerPicSlideCount = 0

    @SerializedName(value = "AD_THIRD_PRECISE")
    var adThirdPrecise: AdThirdPreciseModel? = null

    @SerializedName(value = "AD_REWARD")
    var adReward: AdRewardModel? = null

    class ForceUpdateModel : Serializable {
        @SerializedName(value = "title")
        var title: String? = null

        @SerializedName(value = "desc")
        var desc: String? = null

        /**
         * The key is the plural target_versions, but the value is held as one string exactly as
         * sent.
         */
        @SerializedName(value = "target_versions")
        var targetVersion: String? = null

        @SerializedName(value = "update_link")
        var updateLink: String? = null
    }

    class HomeBottomIconModel : Serializable {
        @SerializedName(value = "desc")
        var desc: String? = null

        @SerializedName(value = "lottie")
        var lottie: String? = null

        /**
         * start and end stay raw strings; no date parsing happens in this class.
         */
        @SerializedName(value = "start")
        var start: String? = null

        @SerializedName(value = "end")
        var end: String? = null

        @SerializedName(value = "target")
        var target: String? = null

        @SerializedName(value = "deeplink")
        var deepLink: String? = null

        /**
         * Stays true when the key is absent.
         */
        @SerializedName(value = "cancelable")
        var cancelable = true
    }

    class FeedbackUrlModel : Serializable {
        @SerializedName(value = "ugc")
        var ugc: String? = null

        @SerializedName(value = "search")
        var search: String? = null

        @SerializedName(value = "app")
        var app: String? = null
    }

    class AdMenuSelectionModel : Serializable {
        @SerializedName(value = "text")
        var text: String? = null

        @SerializedName(value = "target")
        var target: String? = null

        @SerializedName(value = "deeplink")
        var deepLink: String? = null
    }

    /**
     * Each field maps one ap_ key; only ap_040 uses DialogAdModel with its daily limits, and the
     * others share BaseAdModel.
     */
    class AdRewardModel : Serializable {
        @SerializedName(value = "ap_034")
        var ap034: BaseAdModel? = null

        @SerializedName(value = "ap_042")
        var ap042: BaseAdModel? = null

        @SerializedName(value = "ap_040")
        var ap040: DialogAdModel? = null

        @SerializedName(value = "ap_046")
        var ap046: BaseAdModel? = null

        @SerializedName(value = "ap_047")
        var ap047: BaseAdModel? = null
    }

    /**
     * Shared shape for the reward entries; source is an Int that stays 0 when absent.
     */
    class BaseAdModel : Serializable {
        @SerializedName(value = "desc")
        var desc: String? = null

        @SerializedName(value = "extra_desc")
        var extraDesc: String? = null

        @SerializedName(value = "extra_link")
        var extraLink: String? = null

        @SerializedName(value = "source")
        var source = 0
    }

    class DialogAdModel : Serializable {
        @SerializedName(value = "desc")
        var desc: String? = null

        /**
         * The only counter with a non-zero default: 3 per day when the key is missing, while both
         * download counts fall back to 0.
         */
        @SerializedName(value = "max_ad_count_per_day")
        var maxAdCountPerDay = 3

        @SerializedName(value = "init_download_count")
        var initDownloadCount = 0

        @SerializedName(value = "download_count_per_ad")
        var downloadCountPerAd = 0
    }

    class AdThirdPreciseModel : Serializable {
        /**
         * The gap is a plain Int kept as sent, 0 if missing.
         */
        @SerializedName(value = "ad_time_gap")
        var adTimeGap = 0

        /**
         * These four settings arrive as single strings and default to empty; this class does no
         * splitting into lists.
         */
        @SerializedName(value = "ad_places")
        var adPlaces = ""

        @SerializedName(value = "ad_click_nums")
        var adClickNums = ""

        @SerializedName(value = "ad_show_nums")
        var adShowNums = ""

        @SerializedName(value = "ad_asyncs")
        var adAsyncs = ""
    }
}
