/*
 * Renders one native ad into a fixed layout, choosing how to draw it from the ad's source. loadAd
 * wraps the base view's fetchAd callback in an rx Observable on the main thread and, once loaded,
 * calls setData and emits this view to the caller's Observer. setData subtracts the container's
 * horizontal margins from the given width and sends the holder to the ByteDance, Tencent or
 * plain-URL path. Each path clears dialogAdViewContainer, adds content sized to that width, sets
 * the description, wires clicks and makes the view VISIBLE. Clicks wired by the URL path land in
 * onClick, which forwards only non-SDK holders to AdClickTracker.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.marginEnd
import androidx.core.view.marginStart

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.belvotro.baggins.helper.AdEntityHelper
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewSaveMediaAdBinding
import com.qq.e.ads.nativ.NativeUnifiedADData

import ext.app.common.ad.click.AdClickTracker
import ext.kit.ads.AdHolder
import ext.kit.ads.ByteDanceAdHolder
import ext.kit.ads.TencentAdHolder
import ext.kit.ads.helper.AdHelper
import ext.kit.ads.view.AdBaseView
import ext.kit.image.url.ImageUrlHelper

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

class SaveMediaAdView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    AdBaseView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Lazy because binding is only assigned in init; the list is first read when an SDK ad is
     * bound, after the layout exists.
     */
    private val mClickableViewList: List<View> by lazy {
        listOf(
            binding.dialogAdDesc,
            binding.dialogAdEnterBtn,
            binding.dialogAdViewContainer,
            binding.dialogAdBottomEndLogo
        )
    }
    private val binding: ViewSaveMediaAdBinding

    init {
        // Inflated with this view as parent and attached, so the binding's views are direct
        // content of this ad view.
        binding = ViewSaveMediaAdBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun loadAd(
        contentViewWidth: Int,
        adHolder: AdHolder,
        callback: Observer<View>?
    ) {
        // Nothing runs until subscribe; the fetch starts then and each callback is turned into one
        // emission.
        Observable.create<View> { emitter ->
            super.fetchAd(adHolder, object : AdEntityHelper.OnAdLoadListener {
                override fun onAdLoadFailed(
                    mAdHolder: AdHolder?,
                    error: String
                ) {
                    // The listener's error text is dropped; subscribers only ever see this generic
                    // exception.
                    emitter?.onError(IllegalStateException("load ad failed"))
                }

                override fun onAdLoaded(entity: AdHolder?) {
                    // Any exception from drawing, such as a failed cast or an empty image list,
                    // goes to onError instead of escaping into the SDK listener.
                    try {
                        setData(contentViewWidth)
                        emitter?.onNext(this@SaveMediaAdView)
                    } catch (e: Exception) {
                        emitter?.onError(e)
                    }
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()) //在主线程执行
            .subscribe(callback)
    }

    private fun setData(contentViewWidth: Int) {
        // With no holder nothing is drawn, yet loadAd still emits onNext with this view.
        val mAdHolder = adHolder ?: return
        showAdLogo(binding.dialogAdBottomEndLogo)
        // Example: width 1080 with start and end margins of 32 each gives 1080 - 32 - 32 = 1016
        // pixels for the ad content.
        val gap: Int = binding.dialogAdViewContainer.marginStart
        val contentViewHorizontalSizeMinusGap =
            contentViewWidth - gap - binding.dialogAdViewContainer.marginEnd
        when {
            // The casts rely on the AdHelper checks matching the holder subclass; a null native ad
            // object skips drawing without an error.
            AdHelper.isByteDanceAd(mAdHolder) -> {
                (mAdHolder as ByteDanceAdHolder).ttNativeAd?.let {
                    showByteDanceAd(it, contentViewHorizontalSizeMinusGap)
                }
            }
            AdHelper.isTencentAd(mAdHolder) -> {
                (mAdHolder as TencentAdHolder).nativeAdData?.let {
                    showTencentAd(it, contentViewHorizontalSizeMinusGap)
                }
            }
            else -> {
                mAdHolder.imageUrl?.let {
                    showUrlAd(it, contentViewHorizontalSizeMinusGap)
                }
            }

        }

    }


    /**
     * 加载穿山甲广告
     */
    private fun showByteDanceAd(ad: TTNativeAd, contentViewHorizontalSize: Int) {
        ad.let { ttNativeAd ->
            binding.dialogAdViewContainer.removeAllViews()
            when (ttNativeAd.imageMode) {
                // 使用广告自带的 View
                5 -> {
                    val adView = ttNativeAd.adView
                    if (adView != null) {
                        // A View can have only one parent, and addView throws if adView is still
                        // attached elsewhere.
                        if (adView.parent != null) {
                            (adView.parent as ViewGroup).removeView(adView)
                        }
                        val width = contentViewHorizontalSize
                        // The height is the width divided by MAIN_RATIO_16_9, truncated to an Int.
                        val height = (contentViewHorizontalSize / MAIN_RATIO_16_9).toInt()
                        //先remove掉再add
                        binding.dialogAdViewContainer.addView(adView, FrameLayout.LayoutParams(width, height))
                    }
                }
                // For any other imageMode the container stays empty, but the text, binding and
                // visibility below still apply.
                2, 3, 4, 16 -> {
                    /*
                    * 显示大图
                    * */
                    val url = ttNativeAd.imageList[0].imageUrl
                    val imageView = ImageView(context).apply {
                        //根据图片的宽度，设置ImageView
                        val imageHeight = (contentViewHorizontalSize / 1.7888199f).toInt()
                        layoutParams = ViewGroup.LayoutParams(
                            contentViewHorizontalSize,
                            imageHeight
                        )
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        //显示图片
                        Glide.with(context)
                            .load(ImageUrlHelper.getResizedUrl(url, contentViewHorizontalSize))
                            .b0(R.drawable.draw_default_img)
                            .l(R.drawable.draw_default_img)
                            .into(this)
                    }
                    binding.dialogAdViewContainer.addView(imageView)

                }
            }
            /*
            * 显示广告文字·
            *
            * */
            binding.dialogAdDesc.text = ttNativeAd.description
            // The same list is passed for both view-list arguments.
            bindByteDanceAd(mClickableViewList, mClickableViewList, ttNativeAd)
            visibility = VISIBLE

        }
    }

    private fun showUrlAd(url: String, contentViewHorizontalSize: Int) {
        binding.dialogAdViewContainer.removeAllViews()
        ImageView(context).apply {
            //根据图片的宽度，设置ImageView
            val imageHeight = (contentViewHorizontalSize / 1.7888199f).toInt()
            layoutParams = ViewGroup.LayoutParams(
                contentViewHorizontalSize,
                imageHeight
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            //显示图片
            Glide.with(context)
                .load(ImageUrlHelper.getResizedUrl(url, contentViewHorizontalSize))
                .b0(R.drawable.draw_default_img)
                .l(R.drawable.draw_default_img)
                .into(this)
        }.let {
            binding.dialogAdViewContainer.addView(it)
        }
        binding.dialogAdDesc.apply {
            // Non-null here because setData already returned when adHolder was null.
            text = adHolder!!.title
            setOnClickListener(this@SaveMediaAdView)
        }
        binding.dialogAdEnterBtn.apply {
            setOnClickListener(this@SaveMediaAdView)
        }

        binding.dialogAdViewContainer.setOnClickListener(this@SaveMediaAdView)
        // The whole view is clickable too, so a tap anywhere on it reaches onClick.
        setOnClickListener(this@SaveMediaAdView)

        visibility = VISIBLE
    }

    /**
     * 展示腾讯广告
     */
    private fun showTencentAd(ttNativeAd: NativeUnifiedADData, contentViewHorizontalSize: Int) {
        binding.dialogAdViewContainer.removeAllViews()
        ImageView(context).apply {
            //根据图片的宽度，设置ImageView
            val imageHeight = (contentViewHorizontalSize / 1.7888199f).toInt()
            layoutParams = ViewGroup.LayoutParams(
                contentViewHorizontalSize,
                imageHeight
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            //显示图片
            Glide.with(context)
                .load(ImageUrlHelper.getResizedUrl(ttNativeAd.imgUrl, contentViewHorizontalSize))
                .b0(R.drawable.draw_default_img)
                .l(R.drawable.draw_default_img)
                .into(this)
        }.let {
            binding.dialogAdViewContainer.addView(it)
        }
        /*
       * 显示广告文字·
       *
       * */
        binding.dialogAdDesc.text = ttNativeAd.desc
        // binding.root is passed as the container together with the shared clickable list.
        bindTencentAd(
            binding.root,
            mClickableViewList,
            ttNativeAd
        )
        visibility = VISIBLE
    }

    override fun onClick(v: View?) {
        adHolder?.let {
            // Listeners set by showUrlAd stay on these views after a later SDK ad load; this check
            // keeps such clicks from reaching AdClickTracker.
            if (!AdHelper.isSdkAd(it)) AdClickTracker.handleClick(
                context,
                it
            )
        }
    }

}
