/*
 * Loads Tencent native ads as a custom network for the mediation loader. load checks its inputs on
 * a pool thread, records the sub-request, builds a NativeUnifiedAD with or without adm depending
 * on the bidding mode, applies the slot's video duration limits and asks for one ad. The listener
 * wraps each returned ad in a GdtNativeAd and reports the list through callLoadSuccess, or reports
 * failure through callLoadFail. Any failed check or exception before the request also ends in
 * callLoadFail with code -1.
 */
package com.belvotro.baggins.bid.gdt

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.baggins.utils.ThreadUtils
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class GdtCustomerNative : MediationCustomNativeLoader() {

    /**
     * A biddingType of 1 counts as client bidding, and this flag is passed to each GdtNativeAd.
     */
    fun isClientBidding(): Boolean {
        return biddingType == 1
    }

    /**
     * A biddingType of 2 counts as server bidding, which makes load pass adm to the ad
     * constructor.
     */
    fun isServerBidding(): Boolean {
        return biddingType == 2
    }

    override fun load(context: Context?, adSlot: AdSlot?, serviceConfig: MediationCustomServiceConfig?) {
        Log.i("gromore", "load gdt custom native ad-----")
        ThreadUtils.runOnThreadPool {
            try {
                // Each check throws IllegalStateException when it fails, which the catch below
                // turns into callLoadFail(-1, ...). The checks also smart-cast the values to
                // non-null for the code that follows.
                check(context != null)
                check(adSlot != null)
                check(serviceConfig != null)
                check(!serviceConfig.adnNetworkSlotId.isNullOrBlank())
                // A loader that is not configured for native ads fails here before any request is
                // made.
                check(isNativeAd)
                val codeId = serviceConfig.adnNetworkSlotId
                AdTraceHelper.cacheSubRequest(AdSourceSdk.TENCENT.source, codeId)
                Log.i("gromore", "gdt ----------- gdt query id: $codeId")

                val listener: NativeADUnifiedListener = object : NativeADUnifiedListener {
                    override fun onADLoaded(list: List<NativeUnifiedADData>) {
                        Log.i("gromore", "gdt GdtNativeAd isClientBidding:${isClientBidding()} list count:${list.size}")
                        val customGdtNativeAds: MutableList<GdtNativeAd> = ArrayList()
                        list.forEach {
                            val gdtNativeAd = GdtNativeAd(
                                context, it, adSlot, serviceConfig, isClientBidding()
                            )
                            customGdtNativeAds.add(gdtNativeAd)
                        }
                        // An empty list still reports success, with no ads.
                        callLoadSuccess(customGdtNativeAds)
                    }

                    override fun onNoAD(error: AdError?) {
                        Log.i("gromore", "gdt onNoAD")
                        if (null != error) {
                            Log.i(
                                "gromore", "gdt onNoAD errorCode = " + error.errorCode
                                        + " errorMessage = " + error.errorMsg
                            )
                            callLoadFail(error.errorCode, error.errorMsg)
                        } else {
                            // When the SDK gives no error object, the fixed code 40000 is
                            // reported.
                            callLoadFail(40000, "no ad")
                        }
                    }
                }

                val mNativeUnifiedAD: NativeUnifiedAD
                if (isServerBidding()) {
                    //服务端竞价时使用带有adm参数的构造函数
                    mNativeUnifiedAD = NativeUnifiedAD(
                        context, serviceConfig.adnNetworkSlotId, listener, adm
                    )
                } else {
                    mNativeUnifiedAD = NativeUnifiedAD(
                        context, serviceConfig.adnNetworkSlotId, listener
                    )
                }
                val mMaxVideoDuration = GdtUtils.getGDTMaxVideoDuration(adSlot)
                val mMinVideoDuration = GdtUtils.getGDTMinVideoDuration(adSlot)
                // Only positive durations are applied, so zero or a negative value leaves the SDK
                // default in place.
                if (mMaxVideoDuration > 0) {
                    mNativeUnifiedAD.setMaxVideoDuration(mMaxVideoDuration)
                }
                if (mMinVideoDuration > 0) {
                    mNativeUnifiedAD.setMinVideoDuration(mMinVideoDuration)
                }

                mNativeUnifiedAD.loadData(1)
            } catch (e: Exception) {
                // If the exception has no message, the text becomes "error null".
                callLoadFail(-1, "error ${e.message}")
            }
        }
    }

    override fun receiveBidResult(isWin: Boolean, winnerPrice: Double, loseReason: Int, extraOptions: Map<String, Any?>?) {
        Log.i("gromore", "gdt winnerPrice: $winnerPrice")
        // Only the winning price is logged before the result is passed to the parent.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraOptions)
    }
}
