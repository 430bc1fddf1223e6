/*
 * Loads TopOn native ads on behalf of the mediation layer. load validates its inputs on a pool
 * thread, creates an ATNative for the configured slot id and requests an ad. The listener either
 * wraps the loaded ad in TopOnNativeAd and reports success, or reports a failure through
 * callLoadFail. Bid results are only logged.
 */
package com.belvotro.baggins.bid.topon

import android.content.Context
import android.util.Log
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.baggins.utils.ThreadUtils

class TopOnNativeAdapter : MediationCustomNativeLoader() {

    /**
     * The listener reads the loaded ad back from this field, and each load replaces it.
     */
    private var atNative: ATNative? = null

    private fun doOnNoAd() {
        Log.i("gromorems", "topon noad")
        // sdk noad
        callLoadFail(9999, "no ad")
    }

    private fun doOnAdError(code: Int, message: String?) {
        Log.i(
            "gromorems",
            "topon adError ${message ?: "unknown"}"
        )

        // adn error
        callLoadFail(code, message)
    }

    /**
     * A biddingType of 1 is treated as client bidding, and this flag decides whether TopOnNativeAd
     * reports a price.
     */
    val isClientBidding: Boolean
        get() = biddingType == 1

    val isServerBidding: Boolean
        get() = biddingType == 2

    override fun load(
        context: Context?,
        adSlot: AdSlot?,
        serviceConfig: MediationCustomServiceConfig?
    ) {
        Log.i("gromore", "topon context = $context")
        Log.i("gromore", "topon adSlot = $adSlot")
        Log.i("gromore", "topon serviceConfig = $serviceConfig")
        Log.i("gromore", "topon isNativeAd = $isNativeAd")
        Log.i("gromore", "topon isExpressRender = $isExpressRender")
        getAdm()
        getExtraDataNoParse()

        // A failed check throws IllegalStateException, which the catch below reports as load
        // failure -1 with the exception message. Because of that, bad inputs do not escape the
        // pool thread.
        ThreadUtils.runOnThreadPool {
            try {
                check(context != null)
                check(adSlot != null)
                check(serviceConfig != null)
                check(!serviceConfig.adnNetworkSlotId.isNullOrBlank())
                // check params

                check(isNativeAd)

                val placementId = serviceConfig.adnNetworkSlotId
                // The request is traced before the SDK call, keyed by the TopOn source and the
                // slot id.
                AdTraceHelper.cacheSubRequest(AdSourceSdk.TOPON.source, placementId)

                atNative =
                    ATNative(
                        context,
                        placementId,
                        object : ATNativeNetworkListener {

                            override fun onNativeAdLoaded() {
                                // A success callback that carries no ad falls through to the no-ad
                                // path.
                                val nativeAd = atNative?.nativeAd
                                    ?: return this@TopOnNativeAdapter.doOnNoAd()

                                val gmNativeAd =
                                    TopOnNativeAd(
                                        context,
                                        nativeAd,
                                        isClientBidding
                                    )
                                callLoadSuccess(
                                    mutableListOf(gmNativeAd)
                                )
                            }

                            // TopOn's own code and description go into the message, while the
                            // reported code is always -1.
                            override fun onNativeAdLoadFail(adError: AdError?) = this@TopOnNativeAdapter.doOnAdError(
                                -1,
                                "NoNativeAdError error code is ${adError?.code} and error desc is ${adError?.desc}"
                            )
                        }
                    )
                atNative?.makeAdRequest()
            } catch (e: Exception) {
                doOnAdError(-1, "error ${e.message}")
            }
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extra: Map<String, Any>?
    ) {
        // A win or loss is only logged, and no state changes.
        Log.i("gromore", "topon receiveBidResult win = $win")
        Log.i("gromore", "topon receiveBidResult winnerPrice = $winnerPrice")
        Log.i("gromore", "topon receiveBidResult loseReason = $loseReason")
        Log.i("gromore", "topon receiveBidResult extra = $extra")
    }
}
