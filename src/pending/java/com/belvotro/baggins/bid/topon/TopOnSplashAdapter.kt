/*
 * Wraps an ATSplashAd as a custom splash loader so that mediation callbacks drive it. load builds
 * and loads the ad on a pool thread and forwards load success or failure, show, click and dismiss
 * to the base class callbacks. A source status listener stores the filled ATAdInfo so that a
 * client-bidding load can report its ecpm. isReadyCondition and showAd act on the ad created by
 * load; before load has built it, readiness is reported as not ready and showAd only empties the
 * container.
 */
package com.belvotro.baggins.bid.topon

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.global.Baggins
import com.belvotro.baggins.global.GlobalExtraInfo
import com.belvotro.baggins.helper.AdViewHelperTopOn
import com.belvotro.baggins.helper.NestExtraInfo
import com.belvotro.baggins.utils.ThreadUtils
import java.util.concurrent.TimeUnit

class TopOnSplashAdapter : MediationCustomSplashLoader() {

    /**
     * Null until load's pool task constructs it; read by isReadyCondition and showAd.
     */
    private var atSplashAd: ATSplashAd? = null

    /**
     * Set by onAdSourceLoadFilled and read in onAdLoaded for the client-bidding price.
     */
    var mATAdInfo: ATAdInfo? = null

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The readiness check runs on the pool and is awaited for at most 500 ms; a timeout or any
        // other exception yields AD_IS_NOT_READY.
        val future = ThreadUtils.runOnThreadPool {
            if (atSplashAd?.isAdReady == true) {
                return@runOnThreadPool MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                return@runOnThreadPool MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        return try {
            future[500, TimeUnit.MILLISECONDS] as MediationConstant.AdIsReadyStatus
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(context: Context?, adSlot: AdSlot?, request: MediationCustomServiceConfig?) {
        ThreadUtils.runOnThreadPool {
            try {
                // A missing argument or a null or blank adnNetworkSlotId fails the load with code
                // -1 and the same message as the exception path.
                if (context != null && adSlot != null && request != null && request.adnNetworkSlotId.isNullOrBlank().not()) {
                    atSplashAd =
                        ATSplashAd(context, request.adnNetworkSlotId, object : ATSplashAdListener {
                            override fun onAdLoaded(isTimeout: Boolean) {
                                // A load flagged as timed out returns without calling either load
                                // callback.
                                if (isTimeout) {
                                    return
                                } else if (isClientBidding) {
                                    // ecpm is 0.0 when no fill info has been stored yet; the price
                                    // passed on is ecpm times 100, so 2.5 becomes 250.0.
                                    val ecpm = if (mATAdInfo != null) mATAdInfo!!.ecpm else 0.0
                                    Log.e("gromore", "topon splash ad loaded,type:client-bidding,ecpm:${ecpm}")
                                    this@TopOnSplashAdapter.callLoadSuccess(ecpm * 100)
                                } else {
                                    // Every other bidding type, including server bidding, reports
                                    // success without a price.
                                    this@TopOnSplashAdapter.callLoadSuccess()
                                }
                            }

                            override fun onAdLoadTimeout() {
                                this@TopOnSplashAdapter.callLoadFail(
                                    -1, "topon LoadTimeout"
                                )
                            }

                            override fun onNoAdError(adError: AdError?) {
                                this@TopOnSplashAdapter.callLoadFail(
                                    -1,
                                    "topon NoSplashAdError error code is ${adError?.code} and error desc is ${adError?.desc}"
                                )
                            }

                            override fun onAdShow(adInfo: ATAdInfo?) {
                                val placementId = adInfo?.topOnPlacementId
                                // With a null adInfo this is the string null, which getAdSource
                                // then receives.
                                val realSourceName = adInfo?.networkFirmId.toString()
                                val realSource = AdViewHelperTopOn.getAdSource(realSourceName)
                                val realDealId = adInfo?.networkPlacementId
                                // The shown ad's placement ids and network firm details are stored
                                // globally before the show callback fires.
                                GlobalExtraInfo.setNestExtraInfoForSplash(
                                    NestExtraInfo(
                                        AdSourceSdk.TOPON,
                                        placementId,
                                        realSourceName,
                                        realSource,
                                        realDealId,
                                        null
                                    )
                                )
                                Log.i(
                                    TAG, "topon splash(" + placementId
                                            + ") realSourceName(" + realSourceName
                                            + ") realSource(" + realSource
                                            + ") realDealId(" + realDealId + ")"
                                )
                                callSplashAdShow()
                            }

                            override fun onAdClick(adInfo: ATAdInfo?) {
                                this@TopOnSplashAdapter.callSplashAdClicked()
                            }

                            // Dismissal forwards to callSplashAdDismiss; both arguments go unused.
                            override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
                                this@TopOnSplashAdapter.callSplashAdDismiss()
                            }

                        }, 4000, "")
                    // Passes the splash width and height in pixels from Baggins as local extras
                    // before loading.
                    atSplashAd?.setLocalExtra(mapOf<String, Any>(
                        "key_width" to Baggins.splashWidthPx,
                        "key_height" to Baggins.splashHeightPx
                    ))
                    // Only the load-filled callback acts; it is registered before loadAd so that
                    // the fill of this load is stored.
                    val atSplashListener = object : ATAdSourceStatusListener {
                        override fun onAdSourceBiddingAttempt(p0: ATAdInfo?) {
                        }

                        override fun onAdSourceBiddingFilled(p0: ATAdInfo?) {
                        }

                        override fun onAdSourceBiddingFail(p0: ATAdInfo?, p1: AdError?) {
                        }

                        override fun onAdSourceAttempt(p0: ATAdInfo?) {
                        }

                        override fun onAdSourceLoadFilled(p0: ATAdInfo) {
                            mATAdInfo = p0
                        }

                        override fun onAdSourceLoadFail(p0: ATAdInfo?, p1: AdError?) {
                        }
                    }
                    atSplashAd?.setAdSourceStatusListener(atSplashListener)
                    atSplashAd?.loadAd()
                } else {
                    callLoadFail(-1, "topon catch error")
                }
            } catch (e: Exception) {
                callLoadFail(-1, "topon catch error")
            }
        }
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found; when the chain
     * holds none it returns null, and show then receives null.
     */
    private fun findActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper) {
            val baseContext = context.baseContext
            return findActivity(baseContext)
        }
        return null
    }

    override fun showAd(bidView: ViewGroup?) {
        // Runs on the UI thread; the container is emptied before the ad is shown, and a null
        // container does nothing.
        ThreadUtils.runOnUIThreadByThreadPool {
            Log.e("gromore", "topon showAd")
            if (bidView != null) {
                bidView.removeAllViews()
                atSplashAd?.show(findActivity(bidView.context), bidView)
            }
        }
    }

    /**
     * isServerBidding is true for biddingType 2 and isClientBidding for 1; any other value makes
     * both false.
     */
    val isServerBidding: Boolean
        get() = biddingType == 2

    val isClientBidding: Boolean
        get() = biddingType == 1

    companion object {

        private const val TAG = "baliad"
    }
}
