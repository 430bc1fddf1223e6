/*
 * Starts a GroMore rewarded video load for one code ID. It passes the caller's mute choice and
 * optional user ID through the AdSlot and returns results only through the RewardVideoAdListener.
 * No reference to the loader or the ad is kept, which is why destroy has nothing to release.
 */
package com.belvotro.baggins.manager

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class GroMoreRewardAdManager {

    private fun getAdManager(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    /**
     * Empty because the class stores nothing, so calling it has no effect.
     */
    fun destroy() {
    }

    /**
     * Takes an Activity rather than a plain Context; userId may be null and is passed to setUserID
     * unchanged.
     */
    fun getGroMoreRewardAd(
        context: Activity,
        dealId: String,
        muted: Boolean,
        userId: String?,
        listener: TTAdNative.RewardVideoAdListener
    ) {
        // Always requests exactly one ad, unlike the feed managers, where the caller picks the
        // count.
        val adSlot = AdSlot.Builder()
                .setCodeId(dealId) //广告代码位ID
                .setOrientation(1) //期望视频的播放方向（竖屏）
                .setSupportDeepLink(true) //设置是否支持deeplink
                .setIsAutoPlay(true) //设置是否自动播放
                .setUserID(userId) //设置用户ID，用于标识用户
                .setMediationAdSlot(MediationAdSlot.Builder().setMuted(muted).build()) //是否静音
                .setAdCount(1) //请求广告数量
                .build()

        val adNative = getAdManager().createAdNative(context)
        adNative.loadRewardVideoAd(adSlot, listener)
    }
}
