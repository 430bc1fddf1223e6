/*
 * Extends BlogMediaModel with ad metadata and SDK ad objects, so an ad can sit among media items.
 * Each interface property is a private field behind a plain getter and setter with no checks. The
 * Tencent, Baidu and GroMore objects are @Transient, so Java serialization and Gson skip them and
 * they come back null, while the string and number metadata is kept.
 */
package com.ralviria.main.ad.holder

import com.baidu.mobads.sdk.api.NativeResponse
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IBaiduAdHolder
import com.belvotro.baggins.IGroMoreAdHolder
import com.belvotro.baggins.ITencentAdHolder
import com.ralviria.main.model.net.BlogMediaModel
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * There is one slot for each SDK object kind, and setting one slot leaves the others as they are.
 */
class EnlargeVideoAdHolder : BlogMediaModel(),
    IAdHolder,
    ITencentAdHolder,
    IBaiduAdHolder,
    IGroMoreAdHolder {

    /**
     * Filled only through setAdDataTencentNative; null until then.
     */
    @Transient
    private var tencentNativeAd: NativeUnifiedADData? = null

    @Transient
    private var tencentExpressView: NativeExpressADView? = null

    @Transient
    private var baiduNativeAd: NativeResponse? = null

    /**
     * BrowserVideoAdHelper.hasReadyNativeVideoAd requires this to be non-null before it reports a
     * ready ad.
     */
    @Transient
    private var groMoreNativeAd: TTFeedAd? = null
    @Transient
    private var groMoreFullScreenAd: TTFullScreenVideoAd? = null

    /**
     * Starts empty; AdClickHelper.reportInSiteClick looks the ad up in AdRepository by this id.
     */
    private var adId: String = ""

    /**
     * getAdTypeCode maps 0 to 1, 1 and 2 to 2, and 3 to 3 for SDK sources; BrowserVideoAdHelper
     * accepts only 3.
     */
    private var adPattern: Int = 0

    /**
     * Exposed as getAdSource; getAdTypeCode reads it to choose between -1, 10 and the
     * pattern-based codes.
     */
    private var source: Int = 0

    private var dealId: String? = null

    /**
     * AdClickHelper tries this before target when opening the ad.
     */
    private var deepLink: String? = null

    /**
     * The setter keeps the array it is given without copying, so later changes to that array show
     * here; null means no links.
     */
    private var monitorClickLinks: Array<String>? = null

    private var monitorExposeLinks: Array<String>? = null

    /**
     * Exposed through the AdPositionYInList accessors, not under its own name.
     */
    private var positionY: Int = 0

    private var adUserAvatar: String? = null

    private var adUserName: String? = null

    /**
     * Starts empty, never null; the non-null type keeps the interface contract.
     */
    private var adPlace: String = ""

    /**
     * Used by AdClickHelper as the URL to route when the deep link gives no intent.
     */
    private var target: String? = null

    /**
     * This and the thd and fth groups repeat the pattern, source and deal id fields; the class
     * only stores them.
     */
    private var subAdPattern: Int = 0

    private var subAdSource: Int = 0

    private var subDealId: String? = null

    private var thdAdPattern: Int = 0

    private var thdAdSource: Int = 0

    private var thdDealId: String? = null

    private var fthAdPattern: Int = 0

    private var fthAdSource: Int = 0

    private var fthDealId: String? = null

    /**
     * Display fields, stored as given with no checks.
     */
    private var picture: String? = null

    private var title: String? = null

    private var videoUrl: String? = null

    private var groupName: String? = null

    private var hexColor: String? = null

    /**
     * Level and weight start at 0 and are only stored here.
     */
    private var level: Int = 0

    private var weight: Int = 0

    override fun getAdId(): String = adId

    override fun setAdId(adId: String) {
        this.adId = adId
    }

    override fun getAdPattern(): Int = adPattern

    override fun setAdPattern(adPattern: Int) {
        this.adPattern = adPattern
    }

    /**
     * The interface name differs from the field, which is called source.
     */
    override fun getAdSource(): Int = source

    override fun setAdSource(source: Int) {
        this.source = source
    }

    override fun getDealId(): String? = dealId

    override fun setDealId(dealId: String?) {
        this.dealId = dealId
    }

    override fun getDeepLink(): String? = deepLink

    override fun setDeepLink(deepLink: String?) {
        this.deepLink = deepLink
    }

    override fun getMonitorClickLinks(): Array<String>? = monitorClickLinks

    override fun setMonitorClickLinks(monitorClickLinks: Array<String>?) {
        this.monitorClickLinks = monitorClickLinks
    }

    override fun getMonitorExposeLinks(): Array<String>? = monitorExposeLinks

    override fun setMonitorExposeLinks(monitorExposeLinks: Array<String>?) {
        this.monitorExposeLinks = monitorExposeLinks
    }

    /**
     * Returns positionY, 0 until set.
     */
    override fun getAdPositionYInList(): Int = positionY

    override fun setAdPositionYInList(positionY: Int) {
        this.positionY = positionY
    }

    override fun getAdUserAvatar(): String? = adUserAvatar

    override fun setAdUserAvatar(adUserAvatar: String?) {
        this.adUserAvatar = adUserAvatar
    }

    override fun getAdUserName(): String? = adUserName

    override fun setAdUserName(adUserName: String?) {
        this.adUserName = adUserName
    }

    override fun getAdPlace(): String = adPlace

    override fun setAdPlace(adPlace: String) {
        this.adPlace = adPlace
    }

    override fun getTarget(): String? = target

    override fun setTarget(target: String?) {
        this.target = target
    }

    override fun getSubAdPattern(): Int = subAdPattern

    override fun setSubAdPattern(subAdPattern: Int) {
        this.subAdPattern = subAdPattern
    }

    override fun getSubAdSource(): Int = subAdSource

    override fun setSubAdSource(subAdSource: Int) {
        this.subAdSource = subAdSource
    }

    override fun getSubDealId(): String? = subDealId

    override fun setSubDealId(subDealId: String?) {
        this.subDealId = subDealId
    }

    override fun getThdAdPattern(): Int = thdAdPattern

    override fun setThdAdPattern(thdAdPattern: Int) {
        this.thdAdPattern = thdAdPattern
    }

    override fun getThdAdSource(): Int = thdAdSource

    override fun setThdAdSource(thdAdSource: Int) {
        this.thdAdSource = thdAdSource
    }

    override fun getThdDealId(): String? = thdDealId

    override fun setThdDealId(thdDealId: String?) {
        this.thdDealId = thdDealId
    }

    override fun getFthAdPattern(): Int = fthAdPattern

    override fun setFthAdPattern(fthAdPattern: Int) {
        this.fthAdPattern = fthAdPattern
    }

    override fun getFthAdSource(): Int = fthAdSource

    override fun setFthAdSource(fthAdSource: Int) {
        this.fthAdSource = fthAdSource
    }

    override fun getFthDealId(): String? = fthDealId

    override fun setFthDealId(fthDealId: String?) {
        this.fthDealId = fthDealId
    }

    override fun getPicture(): String? = picture

    override fun setPicture(picture: String?) {
        this.picture = picture
    }

    override fun getTitle(): String? = title

    override fun setTitle(title: String?) {
        this.title = title
    }

    override fun getVideoUrl(): String? = videoUrl

    override fun setVideoUrl(videoUrl: String?) {
        this.videoUrl = videoUrl
    }

    override fun getGroupName(): String? = groupName

    override fun setGroupName(groupName: String?) {
        this.groupName = groupName
    }

    override fun getHexColor(): String? = hexColor

    override fun setHexColor(hexColor: String?) {
        this.hexColor = hexColor
    }

    override fun getLevel(): Int = level

    override fun setLevel(level: Int) {
        this.level = level
    }

    override fun getWeight(): Int = weight

    override fun setWeight(weight: Int) {
        this.weight = weight
    }

    /**
     * Returns null until the matching setter runs, and again after deserialization because the
     * field is transient.
     */
    override fun getAdDataTencentNative(): NativeUnifiedADData? = tencentNativeAd

    override fun setAdDataTencentNative(adDataTencent: NativeUnifiedADData?) {
        tencentNativeAd = adDataTencent
    }

    override fun getAdDataTencentExpressView(): NativeExpressADView? = tencentExpressView

    override fun setAdDataTencentExpressView(adDataExpress: NativeExpressADView?) {
        tencentExpressView = adDataExpress
    }

    override fun getAdDataBaiduNative(): NativeResponse? = baiduNativeAd

    override fun setAdDataBaiduNative(adDataBaidu: NativeResponse?) {
        baiduNativeAd = adDataBaidu
    }

    override fun getAdDataGroMoreNative(): TTFeedAd? = groMoreNativeAd

    /**
     * The parameter is named for ByteDance but the value goes into the GroMore native slot.
     */
    override fun setAdDataGroMoreNative(adDataByteDance: TTFeedAd?) {
        groMoreNativeAd = adDataByteDance
    }

    /**
     * Full-screen video object, kept apart from the feed ad so both can be held at once.
     */
    override fun getAdDataGroMoreFullScreenAd(): TTFullScreenVideoAd? = groMoreFullScreenAd

    override fun setAdDataGroMoreFullScreenAd(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
        groMoreFullScreenAd = ttFullScreenVideoAd
    }
}
