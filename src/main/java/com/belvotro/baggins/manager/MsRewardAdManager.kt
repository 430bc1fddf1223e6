/*
 * Builds a one-ad Meishu rewarded-video request and keeps its loader so that destroy can release
 * it. Load results go straight to the caller's RewardAdEventListener. A later call replaces the
 * stored loader.
 */
package com.belvotro.baggins.manager

import android.content.Context
import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.reward.RewardAdEventListener
import com.meishu.sdk.core.ad.reward.RewardVideoLoader

class MsRewardAdManager {
    private var msAdLoader: RewardVideoLoader? = null

    fun destroy() {
        this.msAdLoader?.destroy()
    }

    fun getMsRewardAd(
        context: Context,
        dealId: String,
        isVideoMute: Boolean,
        userId: String?,
        listener: RewardAdEventListener
    ) {
        val slot = MsAdSlot.Builder()
            .setPid(dealId)
            .setFetchCount(1)
            .setVideoMute(isVideoMute)
            .setIsVideoAutoPlay(true)
            .build()
        // The user id is written into the SDK-wide config. When userId is null, any id set earlier
        // stays in effect.
        if (userId != null) {
            AdSdk.adConfig().userId(userId)
        }
        val msAdLoader = RewardVideoLoader(context, slot, listener)
        this.msAdLoader = msAdLoader
        msAdLoader.loadAd()
    }
}
