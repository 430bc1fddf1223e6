/*
 * Holds the settings the server sends, filled by Gson from the JSON keys named in each
 * @SerializedName, and kept Serializable so a parsed copy can be passed or stored as a Java
 * object. Gson builds it through the no-argument constructor, so each initializer here acts as the
 * default when its key is absent. Only the home header categories fall back to parsing a built-in
 * JSON string, and they do so each time they are read.
 */
package com.ralviria.main.model.net

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.HomePage
import java.io.Serializable

class ApiSettingsModel : Serializable {
  @SerializedName("default_home_page")
  val defaultHomePage: HomePage? = null

  @SerializedName("IMAGE_DOMAIN")
  val imageDomain: String? = null

  @SerializedName("IMAGE_REFERER")
  val imageReferer: String? = null

  // 未下发时每次读取都解析内置的默认分类，不回写字段
  @SerializedName("HOME_HEADER_CATEGORY")
  var homeHeaderCategory: List<HomeHeaderCategoryModel>? = null
    get() {
      // Gson writes the backing field directly, so this branch runs only when the key is missing
      // or null in the JSON.
      if (field == null) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose to erasure, so Gson builds HomeHeaderCategoryModel items rather than
        // untyped maps.
        val listType = object : TypeToken<List<HomeHeaderCategoryModel>>() {}.type
        return Gson().fromJson(str, listType)
      }
      return field
    }

  /**
   * The type is non-null and has a default, but an explicit JSON null would still be stored as
   * null because Gson sets fields reflectively.
   */
  @SerializedName("SOCIAL_SEARCH_HINT")
  var socialSearchHint = listOf("小清新")

  @SerializedName("HDDOWNLOAD_REQUIRE_VIP")
  val hdDownloadRequireVip: Boolean = false

  /**
   * 壁纸批量下载按钮
   */
  @SerializedName("DOWNLOAD_ALL_ENABLED")
  var batchDownloadShowing: Boolean = false

  @SerializedName("BLACK_SCHEME_LIST")
  var blackSchemeList: List<String>? = null

  @SerializedName("AD_MENU_SELECTIONS")
  var adMenuSelections: List<AdMenuSelectionModel>? = null

  @SerializedName("AD_REWARD")
  var adReward: AdRewardModel? = null

  @SerializedName("AD_DISABLE")
  var adDisableAdsModels: List<DisableAdsModel>? = null

  @SerializedName("AD_THIRD_PRECISE")
  var adThirdPrecise: AdThirdPreciseModel? = null

  // 广告首页弹出次数
  @SerializedName("AD_HOME_ENTER_POP_COUNT")
  var adHomeEnterPopCount = 0

  // 主题详情页可弹广告频次
  @SerializedName("AD_THEME_DETAIL_POP_COUNT")
  var adThemeDetailPopCount = 0

  // 主题免费安装可弹广告频次
  @SerializedName("AD_THEME_INSTALL_FREE_POP_COUNT")
  var adThemeInstallFreePopCount = 0

  /**
   * Primitive defaults such as this one stay when the key is absent, and Gson skips a JSON null
   * for a primitive field.
   */
  @SerializedName("AD_SCREEN_WAKEUP_TIME")
  var adScreenWakeupTime = 300000

  @SerializedName("AD_SHOW_TRIGGER_VIDEO_SLIDE_COUNT")
  var adShowTriggerVideoSlideCount = 1

  @SerializedName("AD_SHOW_TRIGGER_PIC_SLIDE_COUNT")
  var adShowTriggerPicSlideCount = 8

  @SerializedName("FEEDBACK_URL")
  var feedbackUrl: FeedbackUrlModel? = null

  @SerializedName("FORCE_UPDATE")
  var forceUpdate: ForceUpdateModel? = null

  // 是否开启摇一摇开屏
  @SerializedName("SPLASH_SWING_OPEN")
  val splashSwingOpen = false

  @SerializedName("REPORT_ENABLED")
  var reportEnabled = false

  @SerializedName("HIDE_ICON_CHANGER")
  var hideIconChanger = true

  @SerializedName("GUIDE_TO_DUITANG_ENABLED")
  var guideToDuitang = false

  // 新用户判定天数
  @SerializedName("NEW_VISITOR_DAYS_DEFINE")
  var newVisitorDaysDefine = 0

  @SerializedName("GUIDE_TO_TEMPLATE_ENABLED")
  var guideToTemplate = false

  @SerializedName("WIDGET_PREVIEW_RESOURCE")
  val widgetPreviewResource: WidgetPreviewResource? = null

  @SerializedName("HOME_BOTTOM_ICON")
  var homeBottomIcon: HomeBottomIconModel? = null

  @SerializedName("VIP_STATE_CONTAINER_MODEL")
  var vipStateContainerModel: VipStateContainerModel? = null

  @SerializedName("TODO_DEFAULT_TEXT")
  val todoInfo: List<TodoInfoItemModel>? = null

  @SerializedName("VIP_BENEFITS")
  val vipBenefits: List<VipBenefit>? = null

  @SerializedName("WIDGET_TRANSPARENT_TYPE")
  var widgetEffectType: List<WidgetEffectItem>? = null

  @SerializedName("ALLOW_DOMAIN_LIST_IN_WEBVIEW")
  var allowDomainListInWebView: List<String>? = null

  @SerializedName("FIRST_MONTH_VIP_SLOGAN")
  var firstMonthVipSlogan: String? = null

  @SerializedName("SEARCH_HOT_KEYWORDS")
  var searchHotKeywords: List<SearchHotTagModel>? = null

  companion object {
    /**
     * Fixed so that serialized copies stay readable after fields are added.
     */
    private const val serialVersionUID = 6413589038473872997L
  }
}
