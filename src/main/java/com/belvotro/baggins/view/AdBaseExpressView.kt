/*
 * Shows a Tencent native express ad taken from an ad holder. setData stores the holder and calls
 * renderView, which clears this layout and takes the holder's express view. Non-video views are
 * added and rendered at once. For a video view (pattern type 2), this class registers itself as
 * the media listener and preloads, and onVideoCached later adds the view at a 16:9 size. The other
 * media callbacks do nothing.
 */
package com.belvotro.baggins.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.ITencentAdHolder
import com.belvotro.baggins.helper.AdHolderHelper
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

class AdBaseExpressView : FrameLayout, NativeExpressMediaListener {
    private var adHolder: IAdHolder? = null

    @JvmOverloads
    constructor(
        context: Context?,
        attributeSet: AttributeSet? = null
    ) : super(context!!, attributeSet)

    private fun renderView(position: Int) {
        adHolder?.also { holder ->
            removeAllViews()
            // Only Tencent holders are shown; for any other holder the layout stays empty after
            // removeAllViews.
            if (AdHolderHelper.isTencent(holder)) {
                (holder as ITencentAdHolder).getAdDataTencentExpressView()
                    ?.also { expressView ->
                        if (null != expressView.parent) {
                            (expressView.parent as ViewGroup).removeView(expressView)
                        }
                        // Pattern type 2: video ads are added once cached
                        if (expressView.boundData.adPatternType == 2) {
                            // The view is not added here; onVideoCached adds it once the video is
                            // cached.
                            expressView.setMediaListener(this)
                            expressView.preloadVideo()
                            expressView.render()
                        } else {
                            addView(expressView)
                            expressView.render()
                        }
                    }
            }
        }
    }

    override fun onVideoInit(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoReady(nativeExpressADView: NativeExpressADView, duration: Long) {}

    override fun onVideoCached(nativeExpressADView: NativeExpressADView) {
        // Clears any view shown before, so only the cached ad remains.
        if (childCount > 0) {
            removeAllViews()
        }
        addView(nativeExpressADView)
        val width = this.width
        // Integer division: a width of 1080 gives 1080 * 9 / 16 = 607. If the layout has not been
        // measured yet, the width is 0 and the size is 0x0.
        val height = width * 9 / 16
        nativeExpressADView.setAdSize(ADSize(width, height))
        nativeExpressADView.render()
    }

    override fun onVideoStart(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoPause(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {}

    override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {}

    override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {}

    fun setData(holder: IAdHolder?, position: Int) {
        adHolder = holder
        renderView(position)
    }
}
