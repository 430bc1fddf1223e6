/*
 * Base list-row holder that binds native ads from the Bytedance and Tencent ad SDKs to its item
 * view, shows a source logo and tracks exposure and click events. bindAdItem stores the AdHolder
 * that every tracking callback, logo update and click listener reads, so events before it runs are
 * dropped. bindNativeAd and bindTencentAd register the holder itself as the SDK event listener.
 * Each SDK callback tracks an event only when the bound ad comes from that same SDK.
 */
package com.belvotro.baggins.view

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.AdHolder
import com.belvotro.baggins.helper.AdSourceHelper
import com.belvotro.baggins.helper.AdTracker
import com.belvotro.baggins.listener.AdViewClickListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

open class AdBaseViewHolder(
    itemView: View,
    nameView: TextView?,
    val adSourceLogo: TextView?,
    adImage: ImageView?,
    actionListener: AdViewClickListener?
) : BaseViewHolder(itemView), TTNativeAd.AdInteractionListener,
    NativeADEventListener, TTDrawFeedAd.DrawVideoListener {

    /**
     * Null until bindAdItem runs. While null, the tracking callbacks, updateSourceLogo and both
     * click listeners do nothing.
     */
    var adItem: AdHolder? = null

    init {
        // Click handlers are attached only when an actionListener is given. Each null view is
        // skipped on its own.
        actionListener?.let { listener ->
            nameView?.setOnClickListener(TextClickListener(listener, this, nameView, adImage))
            adImage?.setOnClickListener(ImageClickListener(listener, this, nameView, adImage))
        }
    }

    fun bindNativeAd(clickableViews: List<View>, creativeViews: List<View>, adData: TTNativeAd) {
        // itemView must be a ViewGroup here or the cast throws. Passing this makes the holder
        // receive the Bytedance interaction callbacks below.
        adData.registerViewForInteraction(itemView as ViewGroup, clickableViews, creativeViews, null, this)
        // The extra video setup applies only when the ad is a TTDrawFeedAd.
        if (adData is TTDrawFeedAd) {
            adData.setCanInterruptVideoPlay(false)
            // The download activity is set only when the view's context is itself an Activity.
            // Otherwise that call is skipped.
            if ((itemView as ViewGroup).context is Activity) {
                adData.setActivityForDownloadApp((itemView as ViewGroup).context as Activity)
            }
            adData.setDrawVideoListener(this)
        }
    }

    fun bindTencentAd(
        tencentWrapper: NativeAdContainer,
        clickableViews: List<View>,
        adData: NativeUnifiedADData
    ) {
        adData.bindAdToView(itemView.context, tencentWrapper, null, clickableViews)
        // Routes Tencent exposure and click events to onADExposed and onADClicked below.
        adData.setNativeAdEventListener(this)
        Log.i("balibv","tenad remove ad logo when reload at woo blog item")
            //重新绑定的时候,去掉广点通的ad logo
        run {
            // The index advances only past children that are not ImageViews. After a removal, the
            // next child shifts into slot i, so the same index is checked again.
            var i = 0
            val c = tencentWrapper.childCount
            while (i < c) {
                val chile = tencentWrapper.getChildAt(i)
                if (chile is ImageView) {
                    tencentWrapper.removeView(chile)
                } else {
                    i++
                }
            }
        }
    }

    open fun createImageView(
        layoutParams: ViewGroup.LayoutParams,
        imageUrl: String,
        scale: Float,
        default: Int,
        screenWidth:Int,
        screenHeight:Float
    ): ImageView {
        val image = ImageView(itemView.context)
        image.layoutParams = layoutParams
        e.c.a.b.u(itemView.context).v(imageUrl)
            .b0(default)
            .A0(image)
        return image
    }

    @CallSuper
    open fun bindAdItem(adHolder: AdHolder, position: Int) {
        this.adItem = adHolder
        updateSourceLogo()
    }

    fun updateSourceLogo() {
        // Does nothing unless both the logo view and a bound ad exist. In that case the logo keeps
        // its previous visibility and levels.
        adSourceLogo?.let { logo ->
            adItem?.let { ad ->
                if (AdSourceHelper.isAd(ad)) {
                    val drawables = logo.compoundDrawables
                    drawables?.forEach {
                        // Each compound drawable's level is set to the ad's source value, so a
                        // level-aware drawable can show a different image per source.
                        it?.level = ad.source
                    }
                    logo.visibility = View.VISIBLE
                } else {
                    // GONE rather than INVISIBLE, so rows that are not ads free the logo's space.
                    logo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Tencent click callback. It counts only when the bound ad is a Tencent ad.
     */
    override fun onADClicked() {
        adItem?.let {
            if (AdSourceHelper.isTencentAd(it)) {
                AdTracker.trackEvent(itemView.context, it, "TENCENT_CLICK")
            }
        }
    }

    override fun onClick() {
        //ignore...
    }

    override fun onADError(error: AdError?) {
        //ignore...
    }

    /**
     * Tencent exposure callback, guarded the same way as the click.
     */
    override fun onADExposed() {
        adItem?.let {
            if (AdSourceHelper.isTencentAd(it)) {
                AdTracker.trackEvent(itemView.context, it, "TENCENT_EXPOSE")
            }
        }
    }

    override fun onADStatusChanged() {
        //ignore...
    }

    override fun onClickRetry() {
        //ignore...
    }

    /**
     * This callback and onAdCreativeClick record the same BYTEDANCE_CLICK event name.
     */
    override fun onAdClicked(view: View, ad: TTNativeAd) {
        adItem?.let {
            if (AdSourceHelper.isTouTiaoAd(it)) {
                AdTracker.trackEvent(itemView.context, it, "BYTEDANCE_CLICK")
            }
        }
    }

    override fun onAdCreativeClick(view: View, ad: TTNativeAd?) {
        adItem?.let {
            if (AdSourceHelper.isTouTiaoAd(it)) {
                AdTracker.trackEvent(itemView.context, it, "BYTEDANCE_CLICK")
            }
        }
    }

    /**
     * Bytedance exposure callback. It counts only for a Toutiao-sourced ad.
     */
    override fun onAdShow(ad: TTNativeAd) {
        adItem?.let {
            if (AdSourceHelper.isTouTiaoAd(it)) {
                AdTracker.trackEvent(itemView.context, it, "BYTEDANCE_EXPOSE")
            }
        }
    }
}
