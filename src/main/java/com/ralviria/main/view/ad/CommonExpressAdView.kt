/*
 * Shows one express-format ad inside this FrameLayout, taking the ad view from an IAdHolder that
 * setData stores. refreshAd clears old children and then takes one of two paths, chosen by
 * AdHolderHelper. For a ByteDance holder it attaches the prepared view, or only triggers render
 * when no view exists yet. For a Tencent holder, non-video views are attached at once, while video
 * views wait for the onVideoCached callback of this view's NativeExpressMediaListener, which
 * attaches and sizes them.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IByteDanceAdHolder
import com.belvotro.baggins.ITencentAdHolder
import com.belvotro.baggins.helper.AdHolderHelper
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

class CommonExpressAdView(context: Context?, attrs: AttributeSet?) :
    FrameLayout(context!!, attrs), NativeExpressMediaListener {
    /**
     * Set only through setData; while it is null, refreshAd returns without touching the children.
     */
    private var adHolder: IAdHolder? = null

    fun refreshAd() {
        val adHolder: IAdHolder = adHolder ?: return
        // 移除之前添加的内容
        this.removeAllViews()

        if (AdHolderHelper.isByteDance(adHolder)) {
            adHolder as IByteDanceAdHolder
            val ttNativeExpressAd: TTNativeExpressAd? = adHolder.adDataBytedanceExpress
            var ttNativeExpressAdView: View? = adHolder.adDataBytedanceExpressView

            // With an ad object but no view yet, only render is triggered; this call adds nothing
            // to the frame.
            if (ttNativeExpressAd != null && ttNativeExpressAdView == null) {
                ttNativeExpressAd.render()
            }

            if (ttNativeExpressAdView != null) {
                // A View may have a single parent, so it is detached from any earlier container
                // before addView, which would otherwise throw IllegalStateException.
                if (ttNativeExpressAdView.parent != null) {
                    (ttNativeExpressAdView.parent as ViewGroup).removeView(ttNativeExpressAdView)
                }
                addView(ttNativeExpressAdView)
            }

        } else if (AdHolderHelper.isTencent(adHolder)) {
            val nativeExpressADView: NativeExpressADView? =
                (adHolder as ITencentAdHolder).adDataTencentExpressView
            if (nativeExpressADView != null) {
                if (nativeExpressADView.parent != null) {
                    (nativeExpressADView.parent as ViewGroup).removeView(nativeExpressADView)
                }

                val boundData = nativeExpressADView.boundData
                // video ads are added once the video is cached
                if (boundData.adPatternType == 2) {
                    // Registering this view as media listener routes the cached-video event to
                    // onVideoCached, which does the addView that this branch skips.
                    nativeExpressADView.setMediaListener(this)
                    nativeExpressADView.preloadVideo()
                    nativeExpressADView.render()
                } else {
                    addView(nativeExpressADView)
                    nativeExpressADView.render()
                }
            }
        }
    }

    override fun onVideoCached(nativeExpressADView: NativeExpressADView) {
        // The frame may already hold content by the time the cache event arrives, so it is cleared
        // to keep a single ad view.
        if (childCount > 0) {
            this.removeAllViews()
        }

        this.addView(nativeExpressADView)
        // Height is width times 9 over 16 with integer division, so a width of 1080 gives 9720 /
        // 16 = 607.
        nativeExpressADView.setAdSize(ADSize(width, width * 9 / 16))
        nativeExpressADView.render()
    }

    fun setData(adHolder: IAdHolder?) {
        this.adHolder = adHolder
        refreshAd()
    }

    /**
     * The remaining media callbacks are empty, so loading, playback and errors leave the layout
     * unchanged.
     */
    override fun onVideoInit(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoStart(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoReady(nativeExpressADView: NativeExpressADView, l: Long) {}

    override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {}

    override fun onVideoPause(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {}

}
