/*
 * Loads a splash ad for one ad holder through the SDK manager that matches the holder's type,
 * records tracking events around the load, and falls back when the SDK reports no ad.
 * loadSdkAdHolder is the entry point. It picks a manager, records a request, and gives the manager
 * the private listener plus onSdkNoAd as its no-ad callback. The private listener records expose,
 * click and present events before forwarding each one to spListener. On no ad, onSdkNoAd either
 * retries with a sub-SDK holder or offers the holder to non-SDK loading, and jumps when neither
 * path accepts it.
 */
package com.belvotro.baggins.helper

import android.app.Activity
import android.view.ViewGroup
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.ISplashAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.manager.GroMoreSplashAdManager
import com.belvotro.baggins.manager.KsAdSplashAdManager
import com.belvotro.baggins.manager.MsAdSplashAdManager
import com.belvotro.baggins.manager.TencentSplashAdManager
import com.meishu.sdk.core.ad.splash.SplashAdLoader

class SplashAdHelper<T: IAdHolder>(
    private val activity: Activity,
    private val adPlace: String,
    private val adEntityHelper: AdEntityHelper<T>,
    private val adHolder: T,
    private val adContainer: ViewGroup,
    private val fetchDelay: Int,
    private val spListener: AdHolderListener
) {
    companion object {
        const val FETCH_DELAY = 4000
    }

    /**
     * Only this manager's load returns an object that is kept here, so that destroy can release
     * it. The other managers' loads keep nothing in this class.
     */
    private var msSplashAd: SplashAdLoader? = null

    private fun loadMSSplashView(dealId: String) {
        // The holder is passed only if it is an ISplashAdHolder; otherwise the manager receives
        // null.
        msSplashAd = MsAdSplashAdManager.loadSplashAd(
            activity, adContainer, adHolder as? ISplashAdHolder, dealId,
            fetchDelay, this::onSdkNoAd, listener
        )
    }

    private fun loadTencentSplashView(dealId: String) {
        TencentSplashAdManager.loadSplashAd(
            activity, adContainer, dealId, fetchDelay, this::onSdkNoAd, listener
        )
    }

    private fun loadKSSplashView(dealId: String) {
        // Unlike the other three managers, this one is given no fetchDelay.
        KsAdSplashAdManager.loadSplashAd(
            activity, adContainer, dealId, this::onSdkNoAd, listener
        )
    }

    private fun loadGroMoreSplashView(dealId: String) {
        GroMoreSplashAdManager.loadSplashAd(
            activity, adContainer, adHolder as? ISplashAdHolder, dealId,
            fetchDelay, this::onSdkNoAd, listener
        )
    }

    private fun onSdkNoAd(message: String?) {
        // The fallback runs on the UI thread, so the retry load and the listener calls happen
        // there whichever thread reported the missing ad.
        activity.runOnUiThread {
            with(AdTraceHelper) {
                traceNoAd(
                    activity, adHolder.adPlace,
                    AdHolderHelper.getTypeOfAdHolder(adHolder), adHolder.dealId
                )
                traceError(activity, adHolder, message)
                // When adEntityHelper returns true, the same adHolder goes back through
                // loadSdkAdHolder. If that cannot start a load because of a blank dealId or an
                // unmatched type, the caller is told to jump.
                if (adEntityHelper.transformToSubSdkAdHolder(adHolder)) {
                    if (!loadSdkAdHolder()) {
                        listener.withJump() // 子容器没有广告跳转
                    }
                } else {
                    // The holder is marked as having no SDK source before it is offered to non-SDK
                    // loading. If the listener returns false, the caller jumps.
                    adHolder.adSource = AdSourceSdk.UNDEFINED.source
                    if (!listener.withReadyToLoadNonSdk(adHolder)) {
                        listener.withJump() // 子helper没有广告，跳转
                    }
                }
            }
        }
    }

    fun loadSdkAdHolder(): Boolean {
        // A null or blank dealId returns false with no request tracked. Otherwise the first
        // matching type check wins. True means a load was started, not that an ad arrived.
        return adHolder.dealId?.takeIf { it.isNotBlank() }?.let {
            when {
                AdHolderHelper.isKsad(adHolder) -> {
                    trackQuery(adHolder)
                    loadKSSplashView(it)
                    true
                }
                AdHolderHelper.isTencent(adHolder) -> {
                    trackQuery(adHolder)
                    loadTencentSplashView(it)
                    true
                }
                AdHolderHelper.isGroMore(adHolder) -> {
                    trackQuery(adHolder)
                    loadGroMoreSplashView(it)
                    true
                }
                AdHolderHelper.isMsad(adHolder) -> {
                    trackQuery(adHolder)
                    loadMSSplashView(it)
                    true
                }
                else -> {
                    false
                }
            }
        } ?: false
    }

    /**
     * Clears msSplashAd after releasing it, so a second destroy does nothing for that loader.
     */
    fun destroy() {
        GroMoreSplashAdManager.destroy()
        msSplashAd?.destroy()
        msSplashAd = null
    }

    /*** #region adCallback */

    fun trackExpose(adHolder: IAdHolder, ecpm: Int = 0) {
        // Level is reported plus one, so a holder at level 0 is tracked as 1. The listener passes
        // the winner's price as ecpm, or 0 when there is no winner info.
        AdTraceHelper.cacheExpose(
            activity, adPlace, adHolder.adPositionYInList,
            adHolder.level + 1,
            adHolder.adId,
            adHolder.adSource,
            adHolder.dealId,
            adHolder.adPattern,
            ecpm
        )
    }

    fun trackClick(adHolder: IAdHolder) {
        AdTraceHelper.trackerClick(
            activity,
            adPlace,
            adHolder.adPositionYInList,
            adHolder.level + 1,
            adHolder.adId,
            adHolder.adSource,
            adHolder.dealId,
            adHolder.adPattern
        )
    }

    fun trackPresent(adHolder: IAdHolder) {
        AdTraceHelper.cachePresent(
            activity,
            adPlace,
            listOf(adHolder.adPositionYInList),
            listOf(adHolder.adId),
            adHolder.level + 1,
            adHolder.adSource,
            adHolder.dealId!!,
            adHolder.adPattern
        )
    }

    private fun trackQuery(adHolder: IAdHolder) {
        // Position and ad id are wrapped in one-element lists to fit the request cache call.
        AdTraceHelper.cacheRequest(
            activity,
            adPlace,
            listOf(adHolder.adPositionYInList),
            listOf(adHolder.adId),
            adHolder.level + 1,
            adHolder.adSource,
            adHolder.adPattern,
            adHolder.dealId
        )
    }

    /**
     * Wraps spListener. withJump and withReadyToLoadNonSdk pass straight through, while the other
     * three callbacks record a tracking event first and then forward.
     */
    private val listener = object : AdHolderListener {

        override fun withJump() {
            spListener.withJump()
        }

        override fun withAdShow(winnerInfo: NestExtraInfo?, filedInfo: NestExtraInfo?) {
            trackExpose(adHolder, winnerInfo?.price ?: 0)
            spListener.withAdShow(winnerInfo, filedInfo)
        }

        override fun withAdClicked() {
            trackClick(adHolder)
            spListener.withAdClicked()
        }

        override fun withAdViewPresent() {
            trackPresent(adHolder)
            spListener.withAdViewPresent()
        }

        override fun withReadyToLoadNonSdk(adHolder: IAdHolder): Boolean {
            return spListener.withReadyToLoadNonSdk(adHolder)
        }
    }

    interface AdHolderListener {
        fun withAdShow(info: NestExtraInfo?, extraInfo: NestExtraInfo?)
        fun withAdClicked()
        fun withAdViewPresent()
        fun withJump()
        /**
         * Returns whether the holder was accepted for non-SDK loading. A false result makes
         * onSdkNoAd call withJump.
         */
        fun withReadyToLoadNonSdk(adHolder: IAdHolder): Boolean
    }
}
