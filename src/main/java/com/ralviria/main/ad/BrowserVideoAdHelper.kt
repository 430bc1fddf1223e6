/*
 * Keeps one prepared browser video ad. initVideoAds filters holders with isValidVideoAd, hands
 * them to an AdEntityHelper and registers this object as its listener. loadVideoAd resets and
 * loads only while adLoadPending is true. onAdPrepared stores a valid holder and clears the flag,
 * so later loads do nothing until initVideoAds or setAdLoadPending(true) sets it again.
 */
package com.ralviria.main.ad

import android.app.Activity
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.ralviria.main.ad.holder.EnlargeVideoAdHolder
import com.ralviria.main.util.logInfo

@Suppress("unused", "SpellCheckingInspection")
object BrowserVideoAdHelper : AdEntityHelper.SdkAdRequestListener {

    /**
     * Replaced by each later valid prepared holder and never cleared here, so it can outlive a new
     * initVideoAds call.
     */
    private var loadedVideoAdHolder: EnlargeVideoAdHolder? = null

    /**
     * onAdFailed raises this to at most 1.
     */
    private var failCount = 0

    @get:JvmName("adVideoEntityValue")
    private val adVideoEntity by lazy {
        AdEntityHelper<EnlargeVideoAdHolder>()
    }
    private var adLoadPending = true

    /**
     * Valid means AdHolderHelper.isByteDance accepts the holder and its pattern is 3.
     */
    fun isValidVideoAd(adHolder: EnlargeVideoAdHolder) =
        AdHolderHelper.isByteDance(adHolder) && adHolder.getAdPattern() == 3

    fun getLoadedVideoAd() = loadedVideoAdHolder

    fun getAdVideoEntity(): AdEntityHelper<EnlargeVideoAdHolder> = adVideoEntity

    fun initVideoAds(adHolders: List<EnlargeVideoAdHolder>) {
        val validVideoAds = adHolders.filter { isValidVideoAd(it) }
        adLoadPending = true
        adVideoEntity.initAdHolders(validVideoAds)
        adVideoEntity.setSdkAdRequestListener(this)
    }

    /**
     * Looks only at the first holder from filterAdHolders(0, 100) and also requires GroMore native
     * data; an empty result gives false through the == true comparison.
     */
    fun hasReadyNativeVideoAd(): Boolean {
        return adVideoEntity.filterAdHolders(0, 100)
            .firstOrNull()
            ?.let {
                AdHolderHelper.isByteDance(it)
                        && it.getAdPattern() == 3
                        && it.getAdDataGroMoreNative() != null
            } == true
    }

    fun loadVideoAd(context: Activity?) {
        if (adLoadPending) {
            adVideoEntity.reset()
            // Reset comes first so each load starts from a fresh entity state.
            adVideoEntity.loadAds(context, "ap_006", true)
        }
    }

    fun setAdLoadPending(loadable: Boolean) {
        if (adLoadPending != loadable) {
            adLoadPending = loadable
        }
    }

    /**
     * A failure leaves adLoadPending set, so the next loadVideoAd call tries again.
     */
    override fun onAdFailed(adHolder: IAdHolder, errorMsg: String?) {
        logInfo("devlog slid video init ad failed to load $errorMsg")
        if (failCount < 1) failCount++
    }

    /** Keeps the prepared ad if it is a valid video ad. */
    override fun onAdPrepared(adHolder: IAdHolder) {
        // A holder of another type, or one failing isValidVideoAd, is ignored and the pending flag
        // stays true.
        val adHolderForVideo = adHolder as? EnlargeVideoAdHolder
        if (adHolderForVideo != null && isValidVideoAd(adHolderForVideo)) {
            adLoadPending = false
            loadedVideoAdHolder = adHolderForVideo
            logInfo("devlog slid video addata got and checked on onAdPrepared", "BrowserVideoAdHelper")
        }
    }
}
