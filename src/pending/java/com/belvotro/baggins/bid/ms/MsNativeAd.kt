/*
 * Wraps one RecyclerAdData from the ms SDK as a mediation native ad. The constructor copies the
 * ad's text, images, app info and type codes into the framework's fields, and under client bidding
 * it sets and records the price. registerView binds the SDK ad to the tagged main container of a
 * GMNativeAdView and forwards click, exposure and video events to the framework. The lifecycle
 * overrides pause, resume and destroy the wrapped data; onDestroy also drops the reference, so
 * readiness then reports not ready.
 */
package com.belvotro.baggins.bid.ms

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.belvotro.baggins.bid.Const
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.baggins.view.GMNativeAdView
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData

/**
 * recyclerAdData is a var so that onDestroy can clear it.
 */
class MsNativeAd constructor(
    private val context: Context,
    private var recyclerAdData: RecyclerAdData?,
    isClientBidding: Boolean
) : MediationCustomNativeAd() {

    init {
        // With null data every field keeps its default, and only the log line below runs.
        recyclerAdData?.let {
            if (isClientBidding) {
                val slotId = it.data.pid
                // A negative ecpm is raised to 0.0. The trace receives price.toInt(), so a price
                // of 12.7 is recorded as 12.
                val price: Double = it.data.ecpm.toDouble().coerceAtLeast(0.0)
                setBiddingPrice(price)
                AdTraceHelper.cacheSubBidding(AdSourceSdk.MS.source, slotId, price.toInt())
            }


            val appInfo = MediationNativeAdAppInfo()
            appInfo.setAppName(it.appName)
            // The package name is set on the ad itself, not on appInfo.
            this.packageName = it.packageName
            appInfo.setVersionName(it.appVersion)
            appInfo.setAuthorName(it.developer)
            appInfo.setPermissionsUrl(it.appPremissionUrl)
            appInfo.setPrivacyAgreement(it.privacyAgreement)
            appInfo.setFunctionDescUrl(it.appIntroUrl)
            nativeAdAppInfo = appInfo
            title = it.title
            description = it.desc
            actionText = it.actionText
            // Falls back to fromLogo when the ad has no iconUrl.
            this.iconUrl = if (it.iconUrl != null) it.iconUrl else it.fromLogo

            // An SDK interactionType of 1 becomes 4, and every other value becomes 3.
            this.interactionType =
                if (it.interactionType == 1) 4 else 3
            this.source = it.from
            this.isExpressAd = false

            val imgUrls = it.imgUrls
            imageUrl = imgUrls.firstOrNull()
            // The same width and height are used for both the image and the video sizes.
            imageWidth = it.width
            imageHeight = it.height
            videoWidth = it.width
            videoHeight = it.height
            // imageUrl is null when imgUrls is empty, and imageList is a new list built from the
            // same URLs.
            imageList = imgUrls.map { it }

            // adPatternType maps to adImageMode as 2 to 5, 12 to 3 and 13 to 4; any other value,
            // for example 0, gives 2.
            adImageMode = when {
                it.adPatternType == 2 -> {
                    5;
                }
                it.adPatternType == 12 -> {
                    3;
                }
                it.adPatternType == 13 -> {
                    4;
                }
                else -> {
                    2;
                }
            }

        }

        Log.i("gromore", "msad init 12");


    }

    /**
     * 返回广告是否有 dislike
     */
    override fun hasDislike(): Boolean = false

    /**
     * Readiness follows the SDK's isAdValid and is always not ready after onDestroy.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return if (recyclerAdData != null && recyclerAdData!!.isAdValid) {
            MediationConstant.AdIsReadyStatus.AD_IS_READY
        } else {
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The SDK data is destroyed before the reference is dropped, so the later lifecycle calls
        // become no-ops.
        recyclerAdData?.destroy();
        recyclerAdData = null
    }

    override fun onPause() {
        super.onPause()
        // Video pause is sent for any data type.
        recyclerAdData?.pauseVideo()
    }

    override fun onResume() {
        // Resume is forwarded only when the data is a GDTNativeUnifiedAdData; other types get no
        // resume call.
        super.onResume()
        (recyclerAdData as? GDTNativeUnifiedAdData)?.resume()
    }

    override fun registerView(
        activity: Activity?,
        container: ViewGroup?,
        clickViews: MutableList<View>?,
        creativeViews: MutableList<View>?,
        clickRoot: MutableList<View>?,
        mediationViewBinder: MediationViewBinder?
    ) {
        // The framework's own registration runs first, even for containers this method then skips.
        super.registerView(
            activity,
            container,
            clickViews,
            creativeViews,
            clickRoot,
            mediationViewBinder
        )
        // Only a GMNativeAdView is bound; for any other container the method returns after the
        // super call.
        val customerRoot = if (container is GMNativeAdView) {
            container
        } else {
            return
        }
        // creativeViews are appended to the caller's clickViews list so the SDK treats them as
        // clickable. This is skipped when either list is null.
        recyclerAdData?.let { recyclerAdData ->
            clickViews?.let { it.addAll(creativeViews ?: return@let) }

            // Binding needs a child tagged TAG_MAIN_CONTAINER; without one nothing is bound.
            val mainContent = customerRoot.findViewWithTag<ViewGroup>("TAG_MAIN_CONTAINER")
                ?: return

            // The binding uses the main container's context, not the activity that was passed in.
            recyclerAdData.bindAdToView(
                mainContent.context,
                mainContent,
                clickViews,
                object : RecylcerAdInteractionListener {
                    // Close and render-failure events are not forwarded to the framework.
                    override fun onAdClosed() {
                    }

                    override fun onAdClicked() {
                        callAdClick()
                    }

                    override fun onAdExposure() {
                        callAdShow()
                    }

                    override fun onAdRenderFailed() {
                    }

                }
            )
            // A media view is bound only for adPatternType 2, the same value the constructor maps
            // to adImageMode 5. Its video events are forwarded, and errors are reported with
            // Const.VIDEO_ERROR.
            if (recyclerAdData.adPatternType == 2) {
                recyclerAdData.bindMediaView(mainContent, object : RecyclerAdMediaListener {
                    override fun onVideoLoaded() {
                    }

                    override fun onVideoCompleted() {
                        callVideoCompleted()
                    }

                    override fun onVideoError() {
                        callVideoError(Const.VIDEO_ERROR, "video error")
                    }

                    override fun onVideoStart() {
                        callVideoStart()
                    }

                    override fun onVideoPause() {
                        callVideoPause()
                    }

                    override fun onVideoResume() {
                        callVideoResume()
                    }

                })
            }
        }
    }

}
