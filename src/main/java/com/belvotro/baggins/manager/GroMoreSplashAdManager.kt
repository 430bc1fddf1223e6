/*
 * Loads a GroMore splash ad sized to the app's stored splash dimensions, shows its view inside the
 * caller's container, and forwards the ad's lifecycle to a SplashAdHelper.AdHolderListener. A load
 * or render failure goes to onSdkNoAd with the SDK message, and load success signals that an ad
 * view is present. Only render success stores the ad, attaches the show, click and close
 * callbacks, and swaps its view into the container. The singleton keeps the rendered ad in
 * gmSplashAd, and destroy releases only the ad currently held there.
 */
package com.belvotro.baggins.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.belvotro.baggins.ISplashAdHolder
import com.belvotro.baggins.global.Baggins
import com.belvotro.baggins.global.GlobalExtraInfo
import com.belvotro.baggins.helper.AdViewHelperGroMore
import com.belvotro.baggins.helper.SplashAdHelper
import com.belvotro.baggins.utils.UIUtils

object GroMoreSplashAdManager {

    /**
     * Set only on render success and cleared by destroy; it is the only state this object holds.
     */
    private var gmSplashAd: CSJSplashAd? = null

    private fun getAdManager(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    /**
     * With no stored ad, the null-safe chain skips the call; afterwards gmSplashAd stays null
     * until the next render success.
     */
    fun destroy() {
        gmSplashAd?.mediationManager?.destroy()
        gmSplashAd = null
    }

    /**
     * timeout is passed to loadSplashAd unchanged. holder may be null, in which case the extra
     * info is not stored on it but is still reported to the listener.
     */
    fun loadSplashAd(
        context: Activity,
        container: ViewGroup,
        holder: ISplashAdHolder?,
        dealId: String,
        timeout: Int,
        onSdkNoAd: (String?) -> Unit,
        listener: SplashAdHelper.AdHolderListener
    ) {
        val baggins = Baggins
        Log.i("gromore", "splash load ad dealid $dealId width: ${baggins.splashWidthPx} height: ${baggins.splashHeightPx}")

        // Width and height come from Baggins and not from the container, so the requested size
        // matches the container only if those values were set to match it.
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(baggins.splashWidthPx, baggins.splashHeightPx)
            .setAdCount(1)
            .build()

        val adNative = getAdManager().createAdNative(context)

        adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(error: CSJAdError?) {
                onSdkNoAd.invoke(error?.msg)
            }

            // The loaded ad is not stored at this point; only a rendered ad is kept, because
            // showing it needs its view.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                listener.withAdViewPresent()
            }

            // If the SDK reported load success first, the caller has already received
            // withAdViewPresent and now also gets onSdkNoAd.
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                onSdkNoAd.invoke(error?.msg)
            }

            override fun onSplashRenderSuccess(splashAd: CSJSplashAd) {
                Log.d("gromore", "splash render success")
                gmSplashAd = splashAd
                gmSplashAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdClick(ad: CSJSplashAd?) {
                        listener.withAdClicked()
                    }

                    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                        listener.withJump()
                    }

                    // showEcpm from the mediation manager is combined with dealId into extra info,
                    // which is stored on the holder and sent to the listener with the pending
                    // splash extra info.
                    override fun onSplashAdShow(shownAd: CSJSplashAd) {
                        val extra = AdViewHelperGroMore.getPlatformExtraInfo(
                            shownAd.mediationManager.showEcpm,
                            dealId
                        )
                        holder?.setSecondNestExtraInfo(extra)
                        // The global nestExtraInfoForSplash is reported once and then cleared, so
                        // a later show reports null for it.
                        GlobalExtraInfo.let {
                            listener.withAdShow(extra, it.nestExtraInfoForSplash)
                            it.nestExtraInfoForSplash = null
                        }
                    }
                })

                // The view is detached from any earlier parent before it is added, because adding
                // a view that already has a parent throws IllegalStateException; the container's
                // other children are removed so only the splash remains.
                gmSplashAd?.splashView?.run {
                    UIUtils.removeFromParent(this)
                    container.removeAllViews()
                    container.addView(this)
                }
            }

        }, timeout)

    }
}
