/*
 * Wraps the ByteDance ad SDK: init starts the SDK with a fixed config and records the screen size,
 * and each loader builds an AdSlot from its arguments, creates a fresh TTAdNative from the SDK's
 * ad manager and hands results to the caller's listener. The reward and splash loaders size their
 * slots from the stored screen metrics, so init should run before them; until then they use the
 * defaults below.
 */
package com.belvotro.baggins.manager

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

object ByteDanceAdManager {
    /**
     * Defaults describe a 1080 by 1920 px screen at density 3, that is 360 by 640 dp; init
     * replaces them with the device's values.
     */
    private var density: Float = 3.0f
    private var screenWidthPx: Float = 1080f
    /**
     * The dp fields are derived here from the px defaults and recomputed only in init.
     */
    private var screenWidthDp: Float = screenWidthPx/density
    private var screenHeightPx: Float = 1920f
    private var screenHeightDp: Float = screenHeightPx/density

    /**
     * Config passed to TTAdSdk.init; only appId, appName and debug vary between calls.
     */
    private fun buildConfig(appId: String, appName: String, debug: Boolean): TTAdConfig =
        TTAdConfig.Builder()
            .appId(appId)
            .appName(appName)
            .useTextureView(true)
            .allowShowNotify(true)
            .debug(debug)
            .directDownloadNetworkType(2)
            .supportMultiProcess(false)
            .needClearTaskReset()
            .build()

    private fun getAdManager(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    /**
     * size[0] is the image width and size[1] the height in pixels, so size needs at least two
     * elements or this throws ArrayIndexOutOfBoundsException.
     */
    fun getByteDanceAd(context: Context, dealId: String, size: IntArray, listener: TTAdNative.FeedAdListener, adCount: Int) {
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(size[0], size[1])
            .setAdCount(adCount)
            .build()

        // Each call creates its own TTAdNative; none is kept between loads.
        val mTTAdNative = getAdManager().createAdNative(context)
        mTTAdNative.loadFeedAd(adSlot, listener)
    }

    fun getByteDanceDrawAd(context: Context, dealId: String, size: IntArray, listener: TTAdNative.DrawFeedAdListener, adCount: Int) {
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(size[0], size[1])
            .setAdCount(adCount)
            .build()

        val mTTAdNative = getAdManager().createAdNative(context)
        mTTAdNative.loadDrawFeedAd(adSlot, listener)
    }

    /**
     * Express loaders take the template size as floats, templateSize[0] width and templateSize[1]
     * height, in place of a pixel image size.
     */
    fun getByteDanceDrawExpressAd(context: Context, dealId: String, templateSize: FloatArray, listener: TTAdNative.NativeExpressAdListener, adCount: Int) {
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setExpressViewAcceptedSize(templateSize[0], templateSize[1])
            .setSupportDeepLink(true)
            .setAdCount(adCount)
            .build()

        val mTTAdNative = getAdManager().createAdNative(context)
        mTTAdNative.loadExpressDrawFeedAd(adSlot, listener)
    }

    fun getByteDanceExpressAd(context: Context, dealId: String, templateSize: FloatArray, listener: TTAdNative.NativeExpressAdListener, adCount: Int) {
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(templateSize[0], templateSize[1])
            .setAdCount(adCount)
            .build()

        val mTTAdNative = getAdManager().createAdNative(context)
        mTTAdNative.loadNativeExpressAd(adSlot, listener)
    }

    fun getByteDanceInteractionAd(context: Context, dealId: String, size: IntArray, listener: TTAdNative.NativeAdListener, adCount: Int) {
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(size[0], size[1])
            .setAdCount(adCount)
            .setNativeAdType(2)
            .build()

        val mTTAdNative = getAdManager().createAdNative(context)
        mTTAdNative.loadNativeAd(adSlot, listener)
    }

    /**
     * Unlike the other loaders, the reward slot is sized from the stored screen dp, for example
     * 360 by 640 with the defaults, and carries userId and the PRELOAD load type.
     */
    fun getByteDanceRewardAd(context: Context, dealId: String, userId: String, listener: TTAdNative.RewardVideoAdListener) {
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)
            .setUserID(userId)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        val mTTAdNative = getAdManager().createAdNative(context)
        mTTAdNative.loadRewardVideoAd(adSlot, listener)
    }

    fun getSplashByteDanceAd(
        context: Context,
        aspectRatio: Float = 1.7777778f,
        dealId: String,
        listener: TTAdNative.SplashAdListener,
        timeout: Int
    ) {
        // Image height is the pixel width times aspectRatio, truncated: 1080 times the default
        // 1.7777778 gives 1920; the express size uses the dp width, giving 360 by 640 dp.
        val adSlot = AdSlot.Builder()
            .setCodeId(dealId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(
                screenWidthPx.toInt(),
                (screenWidthPx * aspectRatio).toInt()
            ) // 将宽度调整为设备的物理宽度
            .setExpressViewAcceptedSize(
                screenWidthDp,
                screenWidthDp * aspectRatio
            )
            .build()
        Log.i("ADS,", "bytedance load ad dealid ${dealId}")
        val mTTAdNative = getAdManager().createAdNative(context)
        mTTAdNative.loadSplashAd(adSlot, listener, timeout)
    }

    fun init(context: Context, appId: String, appName: String, debug: Boolean) {
        Log.i("ADS,", "bytedance init ad")
        // Both init callbacks are empty, so the outcome of SDK start-up is not reported, and the
        // metrics below are read without waiting for it.
        TTAdSdk.init(context, buildConfig(appId, appName, debug), object: TTAdSdk.InitCallback {
            override fun success() {}

            override fun fail(code: Int, message: String?) {}
        })
        // 先把屏幕宽度求出来
        val displayMetrics: DisplayMetrics? = context.resources?.displayMetrics
        // If resources or displayMetrics is null, the earlier values stay in place, which are the
        // defaults on a first run.
        displayMetrics?.let {
            density = displayMetrics!!.density
            screenWidthPx = displayMetrics!!.widthPixels.toFloat()
            screenWidthDp = screenWidthPx/density
            screenHeightPx = displayMetrics.heightPixels.toFloat()
            screenHeightDp = screenHeightPx/density
        }
    }
}
