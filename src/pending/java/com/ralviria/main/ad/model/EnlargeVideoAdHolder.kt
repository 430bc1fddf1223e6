/*
 * A blog media item that also carries ad data, so an ad can sit in a list of blog media. It
 * extends BlogMediaModel and implements AdHolder, AdSourceHolder and AdDataHolder, overriding
 * their properties as plain mutable fields. Each field starts at zero, an empty string or null
 * until a caller fills it.
 */
package com.ralviria.main.ad.model

import android.view.View

import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ralviria.main.data.BlogModel
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData

import lib.ad.holder.AdHolder
import lib.ad.holder.AdSourceHolder
import lib.ad.holder.AdDataHolder
import lib.ad.holder.api.SiteApiAdInfo

class EnlargeVideoAdHolder : BlogModel.BlogMediaModel(), AdHolder, AdSourceHolder, AdDataHolder {
    override var adId: String = ""
    override var adPlace: String = ""
    override var savedSdkMainConf: String? = null
    override var thdAdPattern: Int = 0
    override var thdAdSource: Int = 0
    override var thdDealId: String? = null
    override var adPattern: Int = 0
    override var source: Int = 0
    override var subAdPattern: Int = 0
    override var subAdSource: Int = 0
    override var positionY: Int = 0
    override var dealId: String? = null
    override var adUserAvatar: String? = null
    override var adUserName: String? = null
    override var deepLink: String? = null
    override var fthAdPattern: Int = 0
    override var fthAdSource: Int = 0
    override var fthDealId: String? = null
    override var picture: String? = null
    override var subDealId: String? = null
    override var target: String? = null
    override var title: String? = null
    /**
     * These fields hold ad objects from the ad SDKs and a SiteApiAdInfo. All of them start null,
     * so callers must null-check them before use.
     */
    override var bDAdData: TTNativeAd? = null
    override var bDExpressAdData: TTNativeExpressAd? = null
    override var bDExpressAdView: View? = null
    override var nativeExpressADView: NativeExpressADView? = null
    override var nativeUnifiedADData: NativeUnifiedADData? = null
    override var siteApiAdInfo: SiteApiAdInfo? = null

}
