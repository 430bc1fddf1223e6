/*
 * TopOn native renderer that reuses one caller-supplied view: createView detaches it from any
 * parent and returns it, and renderAdView moves the ad's media view into the FrameLayout whose id
 * comes from the binder's mediaViewId.
 */
package com.belvotro.baggins.bid.topon

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder

class TopOnNativeRenderer(private val context: Context, private val topOnView: ViewGroup, private val viewBinder: GMViewBinder?): ATNativeAdRenderer<CustomNativeAd> {
    private val TAG = TOPON_TAG

    /**
     * renderAdView & createView：topon renderer提供的方法，用于绑定视图和广告数据
     */
    override fun createView( context: Context?, viewType: Int ): View {
        // Detaching first lets the same view be returned and added again, since Android refuses to
        // add a view that already has a parent.
        val parent = topOnView.parent
        if ( parent is ViewGroup) {
            parent.removeView(topOnView)
        }
        return topOnView;
    }

    override fun renderAdView( view: View?, customNativeAd: CustomNativeAd ) {
        // With no binder there is no media view id, so nothing is rendered.
        if (viewBinder == null) {
            return
        }
        // 通过viewID 获取 over视频部分的窗口，一般是 FrameLayout
        val videoContainerViewId = viewBinder.mediaViewId
        val videoContainerView = topOnView.findViewById<FrameLayout>(videoContainerViewId)
        videoContainerView?.let {
            val adMediaView = customNativeAd.adMediaView
            adMediaView?.let {
                // Old children are cleared so the container holds only the current ad's media
                // view; a missing container or a null media view leaves the layout unchanged.
                videoContainerView.removeAllViews()
                val parent = adMediaView.parent
                if (parent is ViewGroup) {
                    parent.removeView(adMediaView)
                }
                // 添加媒体广告视频信息到videoContainerView窗口
                videoContainerView.addView(adMediaView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            }
        }
    }
}
