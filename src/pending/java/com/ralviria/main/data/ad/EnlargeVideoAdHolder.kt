/*
 * Carries one ad as a blog media item so ads can sit among content entries. It fills AdBase,
 * FthAdInfo, SubAdInfo and SdkAdData with plain fields: list position and placement, live SDK ad
 * objects, display text and links, and four parallel sets of pattern, source and deal id. Only the
 * SDK objects and saved config are transient, so Java serialization leaves them out.
 */
package com.ralviria.main.data.ad

import android.view.View
import com.baidu.mobads.sdk.api.NativeResponse
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ralviria.main.data.BlogModel
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import lib.ads.api.AdBase
import lib.ads.api.FthAdInfo
import lib.ads.api.SdkAdData
import lib.ads.api.SubAdInfo
import kotlin.jvm.Transient

class EnlargeVideoAdHolder : BlogModel.BlogMediaModel(), AdBase, FthAdInfo, SubAdInfo, SdkAdData {
    //广告信息
    private var positionY = 0
    /**
     * Reads and writes the private positionY field directly; any Int is accepted, starting at 0.
     */
    override var adPositionYInList: Int
        get() = positionY
        set(positionY) {
            // The parameter shadows the field, so this. is needed to store it.
            this.positionY = positionY
        }
    override var adId = ""
    override var adPlace = "" //广告位


    //广点通原生模板广告
    @Transient
    override var nativeExpressADView: NativeExpressADView? = null

    //广点通原生广告
    @Transient
    override var nativeUnifiedADData: NativeUnifiedADData? = null

    //百度信息流广告
    @Transient
    override var baiduNativeAdData: NativeResponse? = null

    //头条广告
    @Transient
    override var bDAdData: TTNativeAd? = null

    // 头条原生模版广告
    @Transient
    override var bDExpressAdData: TTNativeExpressAd? = null
    @Transient
    override var bDExpressAdView: View? = null

    @Transient
    override var savedSdkMainConf: String? = null

    //广告标题
    override var title: String? = null

    //广告图片
    override var picture: String? = null

    //广告跳转
    override var deepLink: String? = null

    override var target: String? = null

    //广告模板类型
    override var adPattern = 0
    override var adUserAvatar: String? = null //广告用户头像
    override var adUserName: String? = null //广告用户名称
    /**
     * The unprefixed pattern, source and deal id form the first of four matching groups; fth, sub
     * and thd follow.
     */
    override var source = 0 //广告来源
    override var dealId: String? = null //计费id
    override var fthAdPattern = 0
    override var fthAdSource = 0 //广告来源
    override var fthDealId: String? = null //计费id

    override var subAdPattern = 0
    override var subAdSource = 0
    override var subDealId: String? = null

    override var thdAdPattern = 0
    override var thdAdSource = 0
    override var thdDealId: String? = null
}
