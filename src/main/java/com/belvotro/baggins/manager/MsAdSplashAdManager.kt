/*
 * Requests a single splash ad from the Meishu SDK, sized to the Baggins splash dimensions, and
 * turns its callbacks into calls on SplashAdHelper.AdHolderListener or the onSdkNoAd lambda. When
 * an ad is ready, its source details are stored on the holder as secondNestExtraInfo and an
 * interaction listener is attached to it. That listener's exposure callback later reads the stored
 * value back and passes it to withAdShow. The loader is created and asked to load in one step,
 * then returned to the caller.
 */
package com.belvotro.baggins.manager

import android.app.Activity
import android.view.ViewGroup
import com.belvotro.baggins.ISplashAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.global.Baggins
import com.belvotro.baggins.global.GlobalExtraInfo
import com.belvotro.baggins.helper.AdViewHelperMs
import com.belvotro.baggins.helper.NestExtraInfo
import com.belvotro.baggins.helper.SplashAdHelper
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdEventListener
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.loader.InteractionListener
import com.meishu.sdk.core.utils.AdErrorInfo

object MsAdSplashAdManager {

    fun loadSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        adHolder: ISplashAdHolder?,
        dealId: String,
        timeOut: Int,
        onSdkNoAd: (msg: String?) -> Unit,
        listener: SplashAdHelper.AdHolderListener
    ): SplashAdLoader {

        val slot = MsAdSlot.Builder()
            .setPid(dealId)
            .setFetchCount(1)
            .setWidth(Baggins.splashWidthPx)
            .setHeight(Baggins.splashHeightPx)
            .setVideoMute(true)
            .setIsVideoAutoPlay(true)
            .build()

        val splashListener = object : SplashAdEventListener {
            override fun onAdError(p0: AdErrorInfo?) {
                // The error message may be null, and the null is passed on unchanged.
                onSdkNoAd(p0?.message)
            }

            override fun onAdReady(p0: ISplashAd<*>?) {
                p0?.let {
                    // Records where the ad came from. The ecpm goes through Double to Int, so it
                    // is truncated toward zero (12.9 becomes 12) and stays null when absent.
                    // Without a holder, nothing is recorded.
                    adHolder?.secondNestExtraInfo =
                        NestExtraInfo(
                            AdSourceSdk.MS,
                            dealId,
                            it.data.sdkName,
                            AdViewHelperMs.getAdSource(it.data.sdkName),
                            it.data.pid,
                            it.data.ecpm?.toDouble()?.toInt()
                        )
                    it.interactionListener = object : InteractionListener {
                        override fun onAdExposure() {
                            // Takes the info stored in onAdReady, clears the global splash nest
                            // info, then reports the exposure with the taken value.
                            val bd = adHolder?.secondNestExtraInfo
                            GlobalExtraInfo.nestExtraInfoForSplash = null
                            listener.withAdShow(bd, null)
                        }

                        override fun onAdClicked() {
                            listener.withAdClicked()
                        }

                        override fun onAdClosed() {
                            listener.withJump()
                        }
                    }
                } ?: run {
                    // A ready callback that carries no ad is treated the same as no fill.
                    onSdkNoAd("msad splash empty")
                }
            }

            override fun onAdTick(p0: Long) {}

            // Skipping, the countdown ending in onAdTimeOver and the ad's own close callback are
            // all reported the same way, as withJump.
            override fun onAdSkip(p0: ISplashAd<*>?) {
                listener.withJump()
            }

            override fun onAdPresent(p0: ISplashAd<*>?) {
                listener.withAdViewPresent()
            }

            override fun onAdTimeOver(p0: ISplashAd<*>?) {
                listener.withJump()
            }
        }
        return SplashAdLoader(activity, adContainer, slot, splashListener, timeOut).also {
            it.loadAd()
        }
    }

    fun destroy() {}
}
