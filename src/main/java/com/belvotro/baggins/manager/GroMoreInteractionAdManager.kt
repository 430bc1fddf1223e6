/*
 * Loads a GroMore full-screen video ad for a code ID. It builds an AdSlot whose mediation settings
 * start muted at volume 0.7 with bid notification off, creates a TTAdNative from the shared
 * TTAdManager for the given context, and leaves every outcome to the caller's
 * FullScreenVideoAdListener.
 */
package com.belvotro.baggins.manager

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class GroMoreInteractionAdManager {

    private fun getAdManager(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    /**
     * No size or ad count is set, so the slot uses the SDK's defaults for both.
     */
    fun getGroMoreInteractionAd(
        context: Context,
        dealId: String,
        listener: TTAdNative.FullScreenVideoAdListener
    ) {
        val adSlot = AdSlot.Builder()
                .setCodeId(dealId)
                //竖屏
                .setOrientation(1)
                .setMediationAdSlot(
                        MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0.7f)
                                .setBidNotify(false)
                                .build())
                .build()

        // The TTAdNative is local and is dropped once the load starts, so the listener is the only
        // handle on the loaded ad.
        val adNative = getAdManager().createAdNative(context)
        adNative.loadFullScreenVideoAd(adSlot, listener)
    }
}
