/*
 * Requests GroMore ads through the TTAdSdk singleton: draw feed and feed ads sized from a
 * width/height array with a count the caller chooses, and a full-screen video ad with audio
 * settings. Each method builds an AdSlot, asks the shared TTAdManager for a new TTAdNative bound
 * to the given context, and starts the load. Results reach only the caller's listener. The class
 * holds no state, so instances are interchangeable and the methods may be called in any order.
 */
package com.belvotro.baggins.manager

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class GroMoreFeedAdManager {

    /**
     * Looked up on every request instead of being cached in a field.
     */
    private fun getAdManager(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    /**
     * size is read as [width, height], and the same pair sets both the accepted image size (Int)
     * and the express view size (converted to Float).
     */
    fun getGroMoreDrawFeedAd(
        context: Context,
        dealId: String,
        size: IntArray,
            listener: TTAdNative.DrawFeedAdListener,
        count: Int
    ) {
        // Multiplying by 1f turns the Int dimensions into Float; for size = [1080, 1920] the slot
        // asks for 1080x1920 images and a 1080.0x1920.0 express view.
        val adSlot = AdSlot.Builder()
                .setCodeId(dealId)
                .setSupportDeepLink(true)  //设置支持deeplink
                .setImageAcceptedSize(size[0], size[1])
                .setAdCount(count) //请求广告数量
                .setExpressViewAcceptedSize(size[0] *1f, size[1] * 1f) //期望模板广告view的size
                .setOrientation(1) //设置期望视频播放的方向（竖屏）
                .build()
        // A new TTAdNative is created for each call because it is tied to the passed context; it
        // is not kept, so the load cannot be cancelled from here.
        val adNative = getAdManager().createAdNative(context)
        adNative.loadDrawFeedAd(adSlot, listener)
    }

    /**
     * Builds the same slot as getGroMoreDrawFeedAd plus a MediationAdSlot with gdt-keyed extras;
     * only this feed path sends those extras.
     */
    fun getGroMoreFeedAd(
        context: Context,
        dealId: String,
        size: IntArray,
            listener: TTAdNative.FeedAdListener,
        count: Int
    ) {
        val adSlot = AdSlot.Builder()
                .setCodeId(dealId)
                .setSupportDeepLink(true)  //设置支持deeplink
                .setImageAcceptedSize(size[0], size[1])
                .setAdCount(count) //请求广告数量
                .setExpressViewAcceptedSize(size[0] *1f, size[1] * 1f) //期望模板广告view的size
                .setOrientation(1) //设置期望视频播放的方向（竖屏）
                .setMediationAdSlot(
                        //广点通的额外参数
                        MediationAdSlot.Builder() //(gdt)自动播放策略
                                .setExtraObject("gdt_auto_play_policy", 0)
                                //(gdt)是否静音
                                .setExtraObject("gdt_auto_play_muted", true)
                                //(gdt)详情页是否静音
                                .setExtraObject("gdt_detail_page_muted", true)
                                //(gdt)是否启用详情页
                                .setExtraObject("gdt_enable_detail_page", true)
                                .setExtraObject("gdt_enable_user_control", true)
                                .build()
                )
                .build()
        val adNative = getAdManager().createAdNative(context)
        adNative.loadFeedAd(adSlot, listener)
    }

    /**
     * Matches GroMoreInteractionAdManager.getGroMoreInteractionAd line for line, so an edit to one
     * must be made in both classes to keep them the same.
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

        val adNative = getAdManager().createAdNative(context)
        adNative.loadFullScreenVideoAd(adSlot, listener)
    }
}
