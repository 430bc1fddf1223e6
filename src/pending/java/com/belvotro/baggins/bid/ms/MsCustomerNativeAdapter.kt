/*
 * Loads native feed ads from the ms SDK for the mediation framework. load checks its inputs on a
 * pool thread, builds an MsAdSlot from the framework's slot id and ad count, records the
 * sub-request and starts a RecyclerMixAdLoader. The loader's listener wraps each returned
 * RecyclerAdData in an MsNativeAd and passes the list to callLoadSuccess. Errors and empty results
 * go to callLoadFail instead. The biddingType properties decide whether each wrapped ad reports
 * its own price.
 */
package com.belvotro.baggins.bid.ms

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.belvotro.baggins.bid.Const
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.troll.utils.NetworkUtils
import com.belvotro.baggins.utils.ThreadUtils
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader
import com.meishu.sdk.core.utils.AdErrorInfo

class MsCustomerNativeAdapter : MediationCustomNativeLoader() {
    /**
     * The body is empty, so bid win and loss results are ignored here.
     */
    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extra: Map<String, Any>?
    ) {
    }

    /**
     * 原生模板广告加载
     * @param context    上下文
     * @param adSlot     广告位的标记对象
     * @param serviceConfig   自定义参数信息
     */
    override fun load(
        context: Context?,
        adSlot: AdSlot?,
        serviceConfig: MediationCustomServiceConfig?
    ) {
        // Everything below runs off the calling thread; any exception thrown inside, including
        // from the SDK calls, ends in the catch.
        ThreadUtils.runOnThreadPool {
            try {
                // A failed check throws IllegalStateException, which the catch turns into
                // callLoadFail(-1, ...). For example, a blank adnNetworkSlotId gives the message
                // "error Check failed.".
                check(context != null)
                check(adSlot != null)
                check(serviceConfig != null)
                val slotId = serviceConfig.adnNetworkSlotId
                check(!slotId.isNullOrBlank())
                // Requests the framework does not mark as native fail here in the same way.
                check(isNativeAd)

                // The fetch count follows the framework's adSlot.adCount, and video auto-play is
                // enabled only while Wi-Fi is available.
                val msAdSlot = MsAdSlot.Builder()
                    .setPid(slotId) // 必填，广告位
                    .setFetchCount(adSlot.adCount) //如果是信息流，设置支持的返回数量
                    .setVideoMute(true)
                    .setIsVideoAutoPlay(
                        NetworkUtils.isWifiAvailable(context)
                    )
                    .build()

                // The sub-request is recorded before loading starts, so it is logged even when the
                // load later fails.
                AdTraceHelper.cacheSubRequest(
                    AdSourceSdk.MS.source,
                    slotId
                )
                val loader = RecyclerMixAdLoader(
                    context,
                    msAdSlot,
                    object : RecyclerAdEventListener {
                        override fun onAdError(info: AdErrorInfo?) {
                            doOnAdError(Const.LOAD_ERROR, info?.message)
                        }

                        override fun onAdReady(list: MutableList<RecyclerAdData>) {
                            // An empty list is reported as a failure with code 9999, not as a
                            // success with no ads.
                            if (list.isNotEmpty()) {
                                callLoadSuccess(list.map {
                                    // isClientBidding is read when the callback fires, and each
                                    // MsNativeAd uses it to decide whether to set its own bidding
                                    // price.
                                    MsNativeAd(context, it, isClientBidding)
                                })
                            } else doOnNoAd()
                        }

                    })
                loader.loadAd()
            } catch (e: Exception) {
                callLoadFail(-1, "error ${e.message}")
            }
        }
    }

    internal fun doOnNoAd() = callLoadFail(9999, "no ad")

    internal fun doOnAdError(code: Int, message: String?) = callLoadFail(code, message)

    /**
     * A biddingType of 2 means server bidding and 1 means client bidding; any other value makes
     * both properties false.
     */
    val isServerBidding: Boolean
        get() = biddingType == 2

    val isClientBidding: Boolean
        get() = biddingType == 1



}
