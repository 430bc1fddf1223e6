/*
 * Places a mediated native ad from an IGroMoreAdHolder into host views and converts the mediation
 * layer's eCPM data into NestExtraInfo. bindView first passes the ad's compliance fields to
 * trySetAdNecessaryValues. It then works out a width/height ratio and puts the ad's material into
 * the optional FrameLayout, choosing by the ad's runtime type or imageMode. After that it loads
 * the icon, registers interaction on aggWrapper when given an Activity, and reports the layout and
 * ratio to the listener. The getPlatformExtraInfo overloads find the shown eCPM on the native,
 * full-screen or reward ad and all end in the overload that takes MediationAdEcpmInfo, which
 * labels the network through getAdSource.
 */
package com.belvotro.baggins.helper

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IGroMoreAdHolder
import com.belvotro.baggins.IGroMoreRewardAdHolder
import com.belvotro.baggins.IRewardAdHolder
import com.belvotro.baggins.R
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.trySetAdNecessaryValues
import com.belvotro.baggins.utils.UIUtils
import com.belvotro.baggins.view.GMNativeAdView

/**
 * Stateless singleton, so every call works only on its arguments.
 */
object AdViewHelperGroMore : NestPlaformInterface {

    /**
     * Steps run in a fixed order: compliance values, material view, icon, interaction
     * registration, then the listener callback.
     */
    fun bindView(
        context: android.content.Context,
        adHolder: IAdHolder,
        @LayoutRes layoutId: Int,
        @IdRes mediaViewId: Int,
        @IdRes descriptionId: Int,
        @IdRes iconId: Int,
        @IdRes titleId: Int,
        // 可以用来包裹所有 AD 的 ViewGroup
        aggWrapper: GMNativeAdView,
        layout: android.widget.FrameLayout? = null,
        iconView: android.widget.ImageView? = null,
        defaultWhRatio: Float,
        clickableViews: List<View>,
        exposeClickListener: TTNativeAd.AdInteractionListener,
        groMoreDrawClickListener: TTDrawFeedAd.DrawVideoListener,
        loadNecessaryValues: (((AdNecessaryValues)-> Unit)),
        listener: AdHolderViewBroker.AdHolderViewBrokerListener?
    ) {
        Log.i("gromore", "-----------------")
        // The unchecked cast throws ClassCastException for any other holder type, and a null ad
        // makes the whole method a no-op, so the listener is never called.
        val ad = (adHolder as IGroMoreAdHolder).adDataGroMoreNative

        if (ad != null) {
            trySetAdNecessaryValues(
                "gromore",
                ad.complianceInfo?.appName,
                ad.complianceInfo?.appVersion,
                ad.complianceInfo?.developerName,
                ad.complianceInfo?.permissionUrl,
                ad.complianceInfo?.privacyUrl,
                ad.complianceInfo?.functionDescUrl,
                loadNecessaryValues
            )
            // Shared by every material view added below: it fills the layout and centres the child
            // vertically.
            val params = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER_VERTICAL
            )
            var whRatio = defaultWhRatio

            val imageList = ad.imageList
            // A zero or negative height leaves defaultWhRatio in place, so getRatio only ever sees
            // a positive height.
            if (imageList != null && imageList.isNotEmpty() && imageList[0].height > 0) {
                whRatio =
                    AdHolderViewBroker.getRatio(imageList[0].width, imageList[0].height, whRatio)
            }
            // Returning here also skips icon loading, interaction registration and the listener
            // callback.
            if (ad is TTFullScreenVideoAd) {
                //全屏视频广告
                return
            } else if (ad is TTDrawFeedAd) {
                val view = ad.adView
                if (view != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for an attached view, so the SDK view is detached from any earlier container
                    // first.
                    if (view.parent != null) (view.parent as ViewGroup).removeView(view)
                    layout?.addView(view, params)
                }
            } else {
                // 根据 imageMode 判断素材类型：2、3、4、16 为图片，5、15 为视频
                Log.i("gromore", "ad.imageMode is " + ad.imageMode)
                when (ad.imageMode) {
                    2, 3, 4, 16 ->
                        //图片素材
                        if (imageList != null && imageList.isNotEmpty()) run {
                            val imgUrl = imageList[0].imageUrl
                            val materialView = UIUtils.createImageView(context, imgUrl)
                            layout?.addView(materialView, params)
                        }
                    5, 15 -> {
                        //视频广告
                        val adView = ad.adView
                        if (adView != null) {
                            if (adView.parent != null) (adView.parent as ViewGroup).removeView(adView)
                            layout?.addView(adView, params)
                        }
                    }
                    else -> {
                        // Only the error is traced here; the method goes on to load the icon,
                        // register interaction and notify the listener with an empty layout.
                        AdTraceHelper.traceError(context, adHolder, "unknown_material_type")
                    }
                }
            }
            when {
                // With no icon URL the SDK's logo bitmap is used instead, and a null or recycled
                // bitmap leaves iconView untouched because a recycled bitmap cannot be drawn.
                ad.icon.imageUrl.isNullOrBlank() -> {
                    val logoBitmap = ad.adLogo
                    when {
                        logoBitmap == null || logoBitmap.isRecycled -> {}
                        else -> {
                            iconView?.setImageBitmap(logoBitmap)
                        }
                    }
                }
                else -> {
                    if (iconView != null) {
                        // runCatching discards any exception Glide throws, so a failed icon load
                        // never stops interaction registration below.
                        runCatching {
                            Glide.with(iconView)
                                .load(ad.icon.imageUrl)
                                .centerCrop()
                                .placeholder(R.color.image_placeholder)
                                .into(iconView)
                        }
                    }
                }
            }
            // Registration happens only for an Activity context, so with any other context the
            // clickable views get no click or exposure callbacks from this call.
            if (context is Activity) {
                val binder: MediationViewBinder.Builder =
                    MediationViewBinder.Builder(layoutId)
                        .titleId(titleId)
                        .descriptionTextId(descriptionId)
                        .mediaViewIdId(mediaViewId)
                        .iconImageId(iconId)
                // The two fresh empty lists pass no further views besides clickableViews.
                ad.registerViewForInteraction(
                    context,
                    aggWrapper,
                    clickableViews,
                    ArrayList<View>(),
                    ArrayList<View>(),
                    exposeClickListener,
                    binder.build()
                )
            }
            // Called even when layout is null or nothing was added, with whRatio either from the
            // first image or defaultWhRatio.
            listener?.onNativeAdDataSet(layout,whRatio)
        }
    }

    /**
     * Matching ignores case, and null or unmatched names give UNDEFINED. For example, "KS" and
     * "ksad" both give KSAD, while "gdt" gives UNDEFINED.
     */
    override fun getAdSource(adSource: String?): AdSourceSdk {
        return adSource?.run {
            when {
                equals("baidu", ignoreCase = true) -> {
                    AdSourceSdk.BAIDU
                }
                equals("bytedance", ignoreCase = true) || equals("pangle", ignoreCase = true) -> {
                    AdSourceSdk.BYTEDANCE
                }
                equals("ksad", ignoreCase = true) -> {
                    AdSourceSdk.KSAD
                }
                equals("ks", ignoreCase = true) -> {
                    AdSourceSdk.KSAD
                }
                equals("gdt_dt_Android", ignoreCase = true) || equals("GDT_Android_bid", ignoreCase = true) -> {
                    AdSourceSdk.TENCENT
                }
                equals("naiyou_android_to", ignoreCase = true) || equals("dt_android_to", ignoreCase = true) -> {
                    AdSourceSdk.TOPON
                }
                equals("dt_ms_bidding", ignoreCase = true) || equals("ms_bidding", ignoreCase = true) -> {
                    AdSourceSdk.MS
                }
                else -> {
                    AdSourceSdk.UNDEFINED
                }
            }
        } ?: AdSourceSdk.UNDEFINED
    }

    /**
     * Returns null when info is null.
     */
    fun getPlatformExtraInfo(info: MediationAdEcpmInfo?, dealId: String?): NestExtraInfo? {
        return info?.run {
            val ecpmRaw = ecpm ?: ""
            // "1234" gives 1234. "12.7" fails toIntOrNull and is truncated to 12 through Double. A
            // null, empty or non-numeric value gives 0.
            val ecpm = ecpmRaw.toIntOrNull() ?: ecpmRaw.toDoubleOrNull()?.toInt() ?: 0
            // The local is not in scope in its own initializer, so the fallback reads the info's
            // sdkName whenever customSdkName is null.
            val sdkName = customSdkName ?: sdkName
            return NestExtraInfo(
                AdSourceSdk.GROMORE,
                dealId,
                sdkName,
                getAdSource(sdkName),
                slotId,
                ecpm
            )
        }
    }

    override fun getPlatformExtraInfo(adHolder: IAdHolder): NestExtraInfo? {
        return (adHolder as? IGroMoreAdHolder)?.run {
            // The native ad's manager wins, and the full-screen ad is consulted only when the
            // native ad or its manager is null.
            val mediationManager = adDataGroMoreNative?.mediationManager ?: adDataGroMoreFullScreenAd?.mediationManager
            val ecpmInfo = mediationManager?.showEcpm
            // No shown eCPM yields null, as does a holder of another type.
            ecpmInfo?.run {
                getPlatformExtraInfo(ecpmInfo, adHolder.dealId)
            }
        }
    }

    /**
     * A null showEcpm is passed through, and the shared overload turns it into null.
     */
    override fun getPlatformExtraInfo(adHolder: IRewardAdHolder): NestExtraInfo? {
        return (adHolder as? IGroMoreRewardAdHolder)?.run {
            rewardAdDataGroMore?.run {
                getPlatformExtraInfo(mediationManager?.showEcpm, adHolder.dealId)
            }
        }
    }
}
