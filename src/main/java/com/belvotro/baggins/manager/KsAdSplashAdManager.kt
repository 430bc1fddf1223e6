/*
 * Loads a Kuaishou splash ad for a numeric position ID and, once it loads, adds its view to the
 * caller's container while mapping the ad's events to a SplashAdHelper.AdHolderListener. Errors
 * and a missing view go to onSdkNoAd. Show end, show error and skip all map to withJump, and show
 * start maps to withAdViewPresent followed by withAdShow. Nothing is stored, so the ad lives only
 * as long as its view and listener.
 */
package com.belvotro.baggins.manager

import android.app.Activity
import android.view.ViewGroup
import com.belvotro.baggins.helper.SplashAdHelper
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd

object KsAdSplashAdManager {

    fun loadSplashAd(
            activity: Activity,
            container: ViewGroup,
            dealId: String,
            onSdkNoAd: (String?) -> Unit,
            listener: SplashAdHelper.AdHolderListener
    ) {
        // A non-numeric ID falls back to 0 after its stack trace is printed, the same as in
        // KsAdManager.
        val posId = try {
            dealId.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        // If getLoadManager returns null the load is skipped, and neither onSdkNoAd nor the
        // listener is ever called.
        val scene =  KsScene.Builder(posId)
                .setSensorType(-1)
                .build()

        (KsAdSDK.getLoadManager()?.loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, msg: String?) {
                onSdkNoAd.invoke(msg)
            }

            // The count is ignored; success is handled only when the ad object arrives.
            override fun onRequestResult(adNumber: Int) {

            }

            // ad can be null, in which case getView is not called and the null-view check below
            // reports no ad.
            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                val splashView = ad?.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        listener.withAdClicked()
                    }

                    override fun onAdShowEnd() {
                        listener.withJump()
                    }

                    override fun onAdShowError(errorCode: Int, errorMsg: String?) {
                        listener.withJump()
                    }

                    // Unlike the GroMore splash path, presence and show are signalled together
                    // here and no extra info is passed.
                    override fun onAdShowStart() {
                        listener.withAdViewPresent()
                        listener.withAdShow(null, null)
                    }

                    override fun onDownloadTipsDialogCancel() {
                    }

                    override fun onDownloadTipsDialogDismiss() {
                    }

                    override fun onDownloadTipsDialogShow() {
                    }

                    override fun onSkippedAd() {
                        listener.withJump()
                    }
                })
                // The container is not cleared first, so any children it already has remain
                // alongside the splash view.
                splashView?.let { container.addView(it) }
                if (splashView == null) {
                    onSdkNoAd.invoke("no ksad")
                }
            }

        }))
    }
}
