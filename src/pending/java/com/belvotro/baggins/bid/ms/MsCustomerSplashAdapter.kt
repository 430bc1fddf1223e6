/*
 * Loads and shows splash ads from the ms SDK for the mediation framework. load creates a
 * RelativeLayout once, clears it and hands it to a SplashAdLoader on a pool thread, so the SDK
 * renders into that layout. onAdReady stores the ISplashAd, reports success, with its eCPM under
 * client bidding, and forwards click, exposure and close events. isReadyCondition checks the
 * stored ad from a pool thread with a 500 ms limit. showAd then moves the same layout into the
 * framework's container on the UI thread, so msRelativeLayout and msSplashAd are the state these
 * calls share.
 */
package com.belvotro.baggins.bid.ms

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.belvotro.baggins.global.Baggins
import com.belvotro.baggins.utils.ThreadUtils
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdEventListener
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.loader.InteractionListener
import com.meishu.sdk.core.utils.AdErrorInfo
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class MsCustomerSplashAdapter : MediationCustomSplashLoader() {

    /**
     * This is the view the SDK renders the splash into; it is reused across loads and is what
     * showAd attaches.
     */
    private var msRelativeLayout: RelativeLayout? = null
    /**
     * Set only in onAdReady; while it is null, isReadyCondition reports not ready and showAd does
     * nothing.
     */
    private var msSplashAd: ISplashAd<*>? = null

    val isServerBidding: Boolean
        get() = biddingType == 2

    val isClientBidding: Boolean
        get() = biddingType == 1

    /**
     * Becomes true after onAdReady and false after onAdError.
     */
    internal var isLoadSuccess = false

    /**
     * 开屏广告加载
     *
     * @param context         上下文
     * @param adSlot          广告位的标记对象
     * @param serviceConfig   service的集合
     */
    override fun load(
        context: Context?,
        adSlot: AdSlot?,
        serviceConfig: MediationCustomServiceConfig?
    ) {

        ThreadUtils.runOnThreadPool {

            try {
                // The layout is created lazily from the first non-null context. With a null
                // context it stays null, and the check below sends the load to callLoadFail.
                if (msRelativeLayout == null) {
                    msRelativeLayout = context?.let { RelativeLayout(it) }
                }
                // Clears views left by an earlier splash before the layout is handed to a new
                // loader.
                msRelativeLayout?.removeAllViews()
                check(context != null)
                check(adSlot != null)
                check(serviceConfig != null)
                val slotId = serviceConfig.adnNetworkSlotId
                check(!slotId.isNullOrBlank())
                // One ad is requested, sized from the Baggins splash dimensions in pixels.
                val msAdSlot = MsAdSlot.Builder()
                    .setPid(slotId) // 必填，广告位id
                    .setFetchCount(1)
                    .setWidth(Baggins.splashWidthPx) // 宽
                    .setHeight(Baggins.splashHeightPx) // 高
                    .setVideoMute(true)
                    .setIsVideoAutoPlay(true)
                    .build();
                SplashAdLoader(
                    context,
                    msRelativeLayout,
                    msAdSlot,
                    object : SplashAdEventListener {
                        override fun onAdError(info: AdErrorInfo?) {
                            isLoadSuccess = false
                            // Every SDK error is reported with code -1 and the SDK's message.
                            callLoadFail(-1, "msad error ${info?.message}")
                        }

                        override fun onAdPresent(ad: ISplashAd<*>?) {
                        }

                        override fun onAdSkip(ad: ISplashAd<*>?) {
                            // A skip is reported as callSplashAdSkip, while a time-over below is
                            // reported as a dismiss.
                            callSplashAdSkip()
                        }

                        override fun onAdTick(tick: Long) {
                        }

                        override fun onAdTimeOver(ad: ISplashAd<*>?) {
                            callSplashAdDismiss()
                        }

                        override fun onAdReady(ad: ISplashAd<*>?) {
                            // A null ad is ignored, so neither success nor failure is reported for
                            // this callback.
                            if (ad == null) {
                                return
                            }
                            msSplashAd = ad
                            // Under client bidding the ad's ecpm is converted to Double and passed
                            // as the bid price; otherwise success is reported without a price.
                            if (isClientBidding) {
                                val price = ad.data.ecpm.toDouble()
                                callLoadSuccess(price)
                            } else {
                                callLoadSuccess()
                            }

                            isLoadSuccess = true

                            // Listeners are attached after success is reported. Exposure maps to
                            // show, and close maps to dismiss, the same as a time-over.
                            ad.setInteractionListener(object : InteractionListener {
                                override fun onAdClicked() {
                                    callSplashAdClicked()
                                }

                                override fun onAdExposure() {
                                    callSplashAdShow()
                                }

                                override fun onAdClosed() {
                                    callSplashAdDismiss()
                                }

                            })

                        }
                    },
                    4000
                ).loadAd()
            } catch (e: Exception) {
                // Any exception, including a failed check, is reported with the same fixed
                // message; the exception text is not passed on.
                callLoadFail(-1, "msad catch error")
            }
        }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The validity check runs on a pool thread while the caller blocks on the future.
        val future =
            ThreadUtils.runOnThreadPool(Callable<MediationConstant.AdIsReadyStatus> {
                if (msSplashAd != null && msSplashAd!!.isAdValid) {
                    return@Callable MediationConstant.AdIsReadyStatus.AD_IS_READY
                } else {
                    return@Callable MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
                }
            })
        try {
            // If the future does not finish within 500 ms or throws, the stack trace is printed
            // and the method falls through to not ready.
            return future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }

    override fun showAd(container: ViewGroup?) {
        // Adding views must happen on the UI thread, so the work is posted there.
        ThreadUtils.runOnUIThreadByThreadPool {
            Log.e("gromore", "msad showAd")
            // Nothing is shown unless an ad has loaded and a container was given.
            if (msSplashAd != null && container != null) {
                // An Android view can have only one parent, and addView throws if the layout is
                // still attached elsewhere. It is therefore detached first.
                if (msRelativeLayout?.parent != null) {
                    val parent = msRelativeLayout?.parent as? ViewGroup
                    parent?.removeView(msRelativeLayout)
                }
                container.addView(msRelativeLayout)
            }
        }
    }
}
