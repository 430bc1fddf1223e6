/*
 * Places a native recycler ad from an IMsAdHolder into a host FrameLayout and builds NestExtraInfo
 * from the ad's data. bindView registers clicks on the whole layout, then either binds video into
 * the media container or adds an empty ImageView that AdHolderViewBroker.loadImageView fills from
 * the first image URL. It then loads the avatar, notifies the listener and runs a final cleanup
 * pass over the layout. getAdSource maps the private platform codes to AdSourceSdk values, and
 * both getPlatformExtraInfo overloads use it to label the reporting platform.
 */
package com.belvotro.baggins.helper

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IMsAdHolder
import com.belvotro.baggins.IMsRewardAdHolder
import com.belvotro.baggins.IRewardAdHolder
import com.belvotro.baggins.R
import com.belvotro.baggins.defs.AdSourceSdk
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener

object AdViewHelperMs : NestPlaformInterface {
    /**
     * Codes compared case-insensitively in getAdSource.
     */
    private const val PLATFORM_BD = "BAIDU"
    private const val PLATFORM_CSJ = "CSJ"
    private const val PLATFORM_GDT = "GDT"
    private const val PLATFORM_KS = "KS"
    private const val PLATFORM_MS = "MS"
    private const val PLATFORM_HW = "HW"
    private const val PLATFORM_JD = "JD"

    // 目前只读取子 View 数量，不移除任何 View
    private fun removeBaiduIconView(curView: android.view.View?, depth: Int = 0) {
        when (curView) {
            is ViewGroup -> {
                curView.childCount
            }
        }
    }

    /**
     * The child views are looked up inside layout by the given ids, so those ids must belong to
     * layout's hierarchy.
     */
    fun bindView(
        context: android.content.Context,
        adHolder: IAdHolder,
        layout: android.widget.FrameLayout?,
        @IdRes titleId: Int,
        @IdRes mediaContainerId: Int,
        @IdRes descriptionId: Int,
        @IdRes avatarId: Int,
        @IdRes adLogoId: Int,
        defaultWhRatio: Float,
        clickableViews: List<View>,
        adInteractionListener: RecylcerAdInteractionListener?,
        videoListener: RecyclerAdMediaListener?,
        listener: AdHolderViewBroker.AdHolderViewBrokerListener?
    ) {
        // A null layout returns before anything is bound, and the listener is not called.
        if (layout == null) {
            return
        }
        // The cast throws ClassCastException for other holder types, and a null adDataMsNative
        // skips all binding.
        val adData = (adHolder as IMsAdHolder).adDataMsNative
        val ad: RecyclerAdData?
        if (adData != null) {
            ad = adData
            var whRatio = defaultWhRatio
            val params = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER_VERTICAL
            )
            val mediaContainer = layout.findViewById<android.widget.FrameLayout>(mediaContainerId)
            val avatar = layout.findViewById<android.widget.ImageView>(avatarId)
            // A 640×360 ad gives 1.777…; a non-positive height keeps defaultWhRatio, which later
            // enables the image-size callback.
            if (ad.height > 0) {
                whRatio = ad.width * 1.0f / ad.height
            }
            // 注册点击交互
            ad.bindAdToView(context, layout, clickableViews, adInteractionListener)
            var imageView: android.widget.ImageView? = null
            // Only pattern type 2 binds media. Otherwise an ImageView is created only when the
            // first image URL is non-null, so imageView can stay null here.
            if (ad.adPatternType == 2) {
                // 视频加载
                ad.bindMediaView(mediaContainer, videoListener)
            } else if (ad.imgUrls != null && ad.imgUrls.isNotEmpty()) {
                // 图片加载
                if (ad.imgUrls.firstOrNull() != null) {
                    imageView = android.widget.ImageView(context)
                    // The generated id keeps the added view from sharing an id with views from the
                    // layout resource.
                    imageView.id = View.generateViewId()
                    mediaContainer?.addView(imageView, params)
                }
            }
            if (avatar != null) {
                runCatching {
                    Glide.with(avatar)
                        .load(ad.iconUrl)
                        .centerCrop()
                        .placeholder(R.color.image_placeholder)
                        .into(avatar)
                }
            }

            // The callback reports only when the ad gave no positive size, so the listener can get
            // a second ratio from the loaded image. For example, a 1200×800 image gives 1.5.
            AdHolderViewBroker.loadImageView(
                context,
                imageView,
                ad.imgUrls?.firstOrNull()
            ) { width, height ->
                if (whRatio == defaultWhRatio && width > 0 && height > 0) {
                    listener?.onNativeAdDataSet(mediaContainer, width * 1.0f / height)
                }
            }
            // mediaContainer may be null if mediaContainerId is not in layout, and the listener
            // then receives null.
            removeBaiduIconView(mediaContainer)
            listener?.onNativeAdDataSet(mediaContainer, whRatio)
            TencentCleanHelper.cleanTencentChild(layout)
        }
    }

    /**
     * Matching ignores case, so "gdt" gives TENCENT. Codes outside the five listed, HW and JD
     * among them, and null give UNDEFINED.
     */
    override fun getAdSource(adSource: String?): AdSourceSdk {
        return adSource?.run {
            when {
                equals(PLATFORM_MS,ignoreCase = true) -> {
                    AdSourceSdk.MS
                }
                equals(PLATFORM_GDT,ignoreCase = true) -> {
                    AdSourceSdk.TENCENT
                }
                equals(PLATFORM_CSJ,ignoreCase = true) -> {
                    AdSourceSdk.BYTEDANCE
                }
                equals(PLATFORM_BD,ignoreCase = true) -> {
                    AdSourceSdk.BAIDU
                }
                equals(PLATFORM_KS,ignoreCase = true) -> {
                    AdSourceSdk.KSAD
                }
                else -> {
                    AdSourceSdk.UNDEFINED
                }
            }
        } ?: AdSourceSdk.UNDEFINED

    }

    /**
     * The platform string serves as both the SDK name and the input to getAdSource, and ecpm is
     * turned into a Double and truncated, so 15.9 becomes 15.
     */
    override fun getPlatformExtraInfo(adHolder: IAdHolder): NestExtraInfo? {
        val extraInfo = (adHolder as? IMsAdHolder)?.run {
            adDataMsNative?.run {
                NestExtraInfo(
                    AdSourceSdk.MS,
                    adHolder.dealId,
                    platform,
                    getAdSource(platform),
                    data.pid,
                    data?.ecpm?.toDouble()?.toInt(),
                )
            }
        }

        return extraInfo
    }

    /**
     * The reward path takes its platform name from data.fromId rather than a platform property. A
     * non-matching holder or a null rewardAdDataMs gives null.
     */
    override fun getPlatformExtraInfo(adHolder: IRewardAdHolder): NestExtraInfo? {
        return (adHolder as? IMsRewardAdHolder)?.run {
            rewardAdDataMs?.run {
                NestExtraInfo(
                    AdSourceSdk.MS,
                    adHolder.dealId,
                    data.fromId,
                    getAdSource(data.fromId),
                    data.pid,
                    data?.ecpm?.toDouble()?.toInt(),
                )
            }
        }
    }
}
