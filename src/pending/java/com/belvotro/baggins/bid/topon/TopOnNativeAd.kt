/*
 * Wraps one loaded TopOn NativeAd as a mediation native ad. The constructor copies the ad's texts,
 * images, app info and layout mode into the mediation fields, and under client bidding it reports
 * the ad's price. Lifecycle overrides forward pause, resume and destroy to the TopOn ad.
 * registerView rebuilds a GMNativeAdView so that its tagged main view sits inside an
 * ATNativeAdView, moves the SDK media view in, and routes TopOn events to the mediation show,
 * click and video callbacks. After onDestroy the ad reference is null, so readiness turns false
 * and registration stops early.
 */
package com.belvotro.baggins.bid.topon

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.global.GlobalExtraInfo
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.baggins.helper.AdViewHelperTopOn
import com.belvotro.baggins.helper.NestExtraInfo
import com.belvotro.baggins.view.GMNativeAdView
import com.qq.e.ads.nativ.widget.NativeAdContainer

class TopOnNativeAd(
    private val context: Context,
    private var toponNativeAd: NativeAd?,
    isClientBidding: Boolean
) : MediationCustomNativeAd() {
    init {
        toponNativeAd?.let {
            if (isClientBidding) {
                // TopOn's ecpm is scaled by 100. For example, ecpm 1.5 gives a bidding price of
                // 150.0 and a cached trace value of 150 after truncation by toInt.
                val ecpmPrice = it.adInfo.ecpm * 100
                val biddingPrice = ecpmPrice.toInt()
                setBiddingPrice(ecpmPrice)
                it.adInfo?.topOnPlacementId?.let { topOnPlacementId ->
                    AdTraceHelper.cacheSubBidding(
                        AdSourceSdk.TOPON.source,
                        topOnPlacementId,
                        biddingPrice
                    )
                }
            }
            val adMaterial = it.adMaterial
            adMaterial.adAppInfo?.let { atAdAppInfo ->
                val mediationNativeAdAppInfo =
                    MediationNativeAdAppInfo().apply {
                        setAppName(atAdAppInfo.appName)
                        // The qualified this sends setPackageName to this ad, not to the app-info
                        // object being built.
                        this@TopOnNativeAd.setPackageName(atAdAppInfo.appPackageName)
                        setVersionName(atAdAppInfo.appVersion)
                        setAuthorName(atAdAppInfo.publisher)
                        setPermissionsUrl(atAdAppInfo.appPermissonUrl)
                        setPrivacyAgreement(atAdAppInfo.appPrivacyUrl)
                        setFunctionDescUrl(atAdAppInfo.functionUrl)
                    }
                nativeAdAppInfo = mediationNativeAdAppInfo
            }
            title = adMaterial.title
            description = adMaterial.descriptionText

            actionText = adMaterial.callToActionText
            iconUrl =
                adMaterial.iconImageUrl ?: adMaterial.adChoiceIconUrl //处理TopOn为空的情况
            interactionType =
                adMaterial.nativeAdInteractionType
            source = adMaterial.adFrom
            isExpressAd = false
            starRating = adMaterial.starRating.toDouble()
            imageUrl = adMaterial.mainImageUrl
            imageWidth = adMaterial.mainImageWidth
            imageHeight = adMaterial.mainImageHeight
            videoWidth = adMaterial.videoWidth
            videoHeight = adMaterial.videoHeight

            imageList = adMaterial.imageUrlList
            // A media view wins with mode 5. Otherwise two or more image URLs give 4, exactly one
            // gives 3, and a null or empty list gives 2. For example, three images and no media
            // view yield 4.
            adImageMode = when {
                adMaterial.adMediaView != null -> 5
                adMaterial.imageUrlList?.size ?: 0 >= 2 -> 4
                adMaterial.imageUrlList.isNullOrEmpty() -> 2
                else -> 3
            }
        }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The reference is null only if the ad was constructed with null or after onDestroy, and
        // in those cases the ad reports not ready.
        return if (toponNativeAd == null) MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY else MediationConstant.AdIsReadyStatus.AD_IS_READY
    }

    override fun hasDislike(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        toponNativeAd?.destory()
        // Clearing the reference turns later pause, resume and registerView calls into no-ops.
        toponNativeAd = null
    }

    override fun onPause() {
        super.onPause()
        toponNativeAd?.onPause()
        // Both lifecycle pause and video pause are forwarded, while onResume forwards only the
        // lifecycle resume.
        toponNativeAd?.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        toponNativeAd?.onResume()
    }

    override fun registerView(
        activity: Activity?,
        container: ViewGroup?,
        creativeViewList: MutableList<View>?,
        clickViewList: List<View>?,
        mDislikeViews: List<View>?,
        mediationViewBinder: MediationViewBinder?
    ) {
        super.registerView(
            activity,
            container,
            creativeViewList,
            clickViewList,
            mDislikeViews,
            mediationViewBinder
        )

        // Only GMNativeAdView containers are rebuilt. For any other container, only the base
        // registration above runs.
        if (container !is GMNativeAdView) {
            return
        }

        val nativeAd = toponNativeAd ?: return

        // 设置clickViews
        if (creativeViewList != null && clickViewList != null) {
            // This mutates the caller's creative list, so the click views also end up in the click
            // list built for prepare below.
            creativeViewList.addAll(clickViewList)
        }

        nativeAd.setVideoMute(true)
        nativeAd.setNativeEventListener(object :
            ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                val toponPlacementID = adInfo?.topOnPlacementId
                val networkFirmId = adInfo?.networkFirmId.toString()
                val adSource = AdViewHelperTopOn.getAdSource(networkFirmId)
                val placementID = adInfo?.networkPlacementId
                // For example, ecpm 0.37 gives level 37. With null adInfo the level is 0, and
                // networkFirmId becomes the string "null".
                val ecpmLevel = ((adInfo?.ecpm ?: 0.0) * 100).toInt()
                // Each impression overwrites the single global slot before callAdShow is reported.
                GlobalExtraInfo.nestExtraInfo = NestExtraInfo(
                    AdSourceSdk.TOPON,
                    toponPlacementID,
                    networkFirmId,
                    adSource,
                    placementID,
                    ecpmLevel
                )
                callAdShow()
            }

            override fun onAdVideoEnd(view: ATNativeAdView?) {
                callVideoCompleted()
            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
            }

            override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                callAdClick()
            }

            override fun onAdVideoStart(view: ATNativeAdView?) {
                // A TopOn video start is reported to the mediation layer as both a start and a
                // resume.
                callVideoStart()
                callVideoResume()
            }
        })
        val container = container as GMNativeAdView
        val oldAtnav: ATNativeAdView
        val atNativeAdView: ViewGroup

        // Three layouts are handled. An ATNativeAdView already at index 0, left by an earlier
        // registration, is reused, while a NativeAdContainer wrapper or a plain layout gets a new
        // ATNativeAdView. In every branch the view tagged TAG_MAIN_CONTAINER is detached from its
        // parent, because Android refuses to add a view that already has one.
        if (container.getChildAt(0) is ATNativeAdView) {
            oldAtnav = container.getChildAt(0) as ATNativeAdView
            atNativeAdView = oldAtnav.findViewWithTag("TAG_MAIN_CONTAINER")
            val parent = atNativeAdView.parent
            if (parent is ViewGroup) {
                parent.removeView(atNativeAdView)
            }
        } else if (container.getChildAt(0) is NativeAdContainer) {
            oldAtnav = ATNativeAdView(context)
            atNativeAdView = container.getChildAt(0).findViewWithTag("TAG_MAIN_CONTAINER")
            val parent = atNativeAdView.parent
            if (parent is ViewGroup) {
                parent.removeView(atNativeAdView)
            }
            container.removeView(container.getChildAt(0))
        } else {
            oldAtnav = ATNativeAdView(context)
            atNativeAdView = container.findViewWithTag("TAG_MAIN_CONTAINER")
            val parent = atNativeAdView.parent
            if (parent is ViewGroup) {
                parent.removeView(atNativeAdView)
            }
            container.removeView(container.getChildAt(0))
        }
        // After clearing, the ATNativeAdView fills the container, since -1 is MATCH_PARENT for
        // both dimensions. The tagged view is passed to renderAdContainer below.
        container.removeAllViews()
        container.addView(oldAtnav, -1, -1)

        val mediaViewId: Int = mediationViewBinder?.mediaViewId ?: 0

        // A binder that is null or has media view id 0 skips moving the SDK media view.
        if (mediaViewId > 0) {
            // 将mediaView加入ViewGroup
            val nativeMediaView = atNativeAdView.findViewById<FrameLayout?>(mediaViewId)
            if (nativeMediaView != null) {
                val atMediaView = nativeAd.adMaterial.adMediaView
                if (atMediaView != null) {
                    // The bound frame is emptied, and the SDK media view is detached from any
                    // previous parent before being added at full size.
                    nativeMediaView.removeAllViews()
                    val parent = atMediaView.parent
                    if (parent is ViewGroup) {
                        parent.removeView(atMediaView)
                    }
                    nativeMediaView.addView(
                        atMediaView,
                        FrameLayout.LayoutParams(-1, -1)
                    )
                }
            }
        }

        val prepareInfo =
            ATNativePrepareInfo().apply {
                // Click targets are the creative views, which now include the click views, plus
                // the bound media frame when it is found. A missing frame is only logged.
                val clickViewList = mutableListOf<View>()
                if (creativeViewList != null) {
                    clickViewList.addAll(creativeViewList)
                }
                if (mediationViewBinder != null) {
                    val mediaView: FrameLayout? = atNativeAdView.findViewById(
                        mediationViewBinder.mediaViewId
                    )
                    if (mediaView != null) {
                        clickViewList.add(mediaView)
                    } else {
                        //mediaView未注册或未获取到
                        Log.e(
                            "gromore",
                            "topon bind Error happened.",
                            NullPointerException("mediaView is null!")
                        )
                    }
                }
                setClickViewList(clickViewList)
            }
        // The ad is first rendered into the ATNativeAdView together with the tagged view, then
        // prepared with the click list.
        nativeAd.renderAdContainer(oldAtnav, atNativeAdView)
        nativeAd.prepare(oldAtnav, prepareInfo)
    }
}
