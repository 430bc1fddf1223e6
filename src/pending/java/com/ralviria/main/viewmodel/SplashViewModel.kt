/*
 * Runs the splash-screen ad for one fixed position, starting from a holder found in local caches
 * or config and also from a fresh ad list loaded through AdDataProvider. initSplashAd picks the
 * holder, and loadSdkAd sends it to one of four ad SDKs, each with its own listener class. Every
 * listener reports load, show, click and skip events to AdTraceHelper and to the caller's
 * SplashAdListener. On a load failure or timeout, a listener hands the holder back to
 * showAdHolder, which either reloads it through loadSdkAd or ends with onAdSkipped. adEntityHelper
 * holds the fallback state across these retries.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.bid.topon.TopOnInfo
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.baggins.manager.ByteDanceAdManager
import com.belvotro.baggins.manager.GroMoreAdManager
import com.belvotro.baggins.manager.KsAdManager
import com.belvotro.baggins.manager.TencentAdManager
import com.belvotro.tyrande.DTrace
import com.belvotro.voljin.DConfig
import com.google.gson.Gson
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsSplashScreenAd
import com.ralviria.main.ad.AdConfigSource
import com.ralviria.main.ad.AdDataProvider
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.ScreenUtils
import com.ralviria.main.view.SplashActivity
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError as TencentAdError
import v2.SdkAdHolder
import w2.AdFactoryRegistry

/**
 * The single position id that every lookup, cache key, trace and request in this class uses.
 */
private const val AP_SPLASH_ID = "ap_000"

class SplashViewModel : ViewModel() {

    /**
     * Set by initSplashAd before any load starts. loadSdkAd passes it to the Tencent, ByteDance
     * and GroMore requests; the Ks request does not receive it.
     */
    var adTimeout: Int = 0

    /**
     * initAdHolder registers each holder before its first load, and showAdHolder later asks this
     * helper whether the holder can move on to another SDK.
     */
    private val adEntityHelper = AdEntityHelper<SdkAdHolder>()

    /**
     * Callbacks to the splash screen. onAdSkipped is the only signal that no ad will play or that
     * the ad has finished, so each branch that ends the flow must reach it.
     */
    interface SplashAdListener {

        // Called with a null view when the SDK draws into adContainer by itself. For Ks it can be
        // called twice: once after loading with the view from getView, and again with null when
        // the ad starts to show.
        fun onAdPresent(view: View?, adHolder: SdkAdHolder)

        fun onAdExposed(adHolder: SdkAdHolder)

        fun onAdClicked(adHolder: SdkAdHolder)

        fun onAdSkipped()

        fun onAdShown()
    }

    /**
     * Ks callbacks. onAdShown fires at the start of the show, while the expose trace and
     * onAdExposed wait for onAdShowEnd.
     */
    private class KsSplashLoadListener(
        private val activity: SplashActivity,
        private val dealId: String,
        private val adHolder: SdkAdHolder,
        private val model: SplashViewModel,
        private val adViewWeight: Float,
        private val skipView: View,
        private val adContainer: ViewGroup,
        private val listener: SplashAdListener
    ) : KsLoadManager.SplashScreenAdListener {
        override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
            AdTraceHelper.tracePresent(activity, AP_SPLASH_ID, dealId, "KSAD_PRESENT")
            AdTraceHelper.cachePresent(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

            // The ad may be null, and then adView is null too. The listener still gets onAdPresent
            // with that null view.
            val adView = ad?.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                override fun onAdClicked() {
                    AdTraceHelper.traceExposeOrClick(activity, adHolder, "KSAD_CLICK")
                    AdTraceHelper.trackerClick(activity, AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

                    listener.onAdClicked(adHolder)
                }

                override fun onDownloadTipsDialogShow() {}

                override fun onDownloadTipsDialogDismiss() {}

                override fun onDownloadTipsDialogCancel() {}

                override fun onAdShowStart() {
                    listener.onAdPresent(null, adHolder)
                    listener.onAdShown()
                }

                override fun onSkippedAd() {
                    listener.onAdSkipped()
                }

                override fun onAdShowEnd() {
                    AdTraceHelper.traceExposeOrClick(activity, adHolder, "KSAD_EXPOSE")
                    AdTraceHelper.cacheExpose(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

                    listener.onAdExposed(adHolder)
                }

                override fun onAdShowError(code: Int, extra: String?) {}
            })

            listener.onAdPresent(adView, adHolder)
        }

        /**
         * A Ks load error is logged as an event only when a message is present, then passed on to
         * the fallback flow.
         */
        override fun onError(code: Int, msg: String?) {
            AdTraceHelper.traceNoAd(activity, AP_SPLASH_ID, dealId, "KSAD_NOAD")
            if (msg != null) DTrace.event(activity, "ADS", "KSAD_ERROR", AP_SPLASH_ID, "${adHolder.dealId}_$msg")
            // The retry is posted to the UI thread because showAdHolder may start a new SDK load
            // that reads resources and uses adContainer.
            activity.runOnUiThread { model.showAdHolder(activity, adViewWeight, adHolder, skipView, adContainer, listener) }
        }

        override fun onRequestResult(adNumber: Int) {}

    }

    /**
     * ByteDance callbacks. This is the only listener that gives the caller the SDK's own view to
     * attach.
     */
    private class TtSplashLoadListener(
        private val activity: SplashActivity,
        private val dealId: String,
        private val adHolder: SdkAdHolder,
        private val model: SplashViewModel,
        private val adViewWeight: Float,
        private val skipView: View,
        private val adContainer: ViewGroup,
        private val listener: SplashAdListener
    ) : TTAdNative.SplashAdListener {

        override fun onError(code: Int, message: String?) {
            AdTraceHelper.traceNoAd(activity, AP_SPLASH_ID, dealId, "BYTEDANCE_NOAD")
            if (!message.isNullOrBlank()) DTrace.event(activity, "ADS", "BYTEDANCE_ERROR", AP_SPLASH_ID, "${adHolder.dealId}_$message")
            activity.runOnUiThread { model.showAdHolder(activity, adViewWeight, adHolder, skipView, adContainer, listener) }
        }

        override fun onSplashAdLoad(ad: TTSplashAd?) {
            AdTraceHelper.tracePresent(activity, AP_SPLASH_ID, dealId, "BYTEDANCE_PRESENT")
            AdTraceHelper.cachePresent(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)
            listener.onAdPresent(ad?.splashView, adHolder)
            // Turns off the SDK's countdown, so the show ends through onAdSkip and the caller's
            // skipView flow rather than a timer in the SDK.
            ad?.setNotAllowSdkCountdown()
            ad?.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    AdTraceHelper.trackerClick(activity, AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)
                    AdTraceHelper.traceExposeOrClick(activity, adHolder, "BYTEDANCE_CLICK")
                    listener.onAdClicked(adHolder)
                }

                // A single show event marks both exposure and shown here, where Ks splits them
                // into two events.
                override fun onAdShow(view: View?, type: Int) {
                    AdTraceHelper.traceExposeOrClick(activity, adHolder, "BYTEDANCE_EXPOSE")
                    AdTraceHelper.cacheExpose(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

                    listener.onAdExposed(adHolder)
                    listener.onAdShown()
                }

                override fun onAdSkip() {
                    listener.onAdSkipped()
                }

                override fun onAdTimeOver() {}
            })
        }

        /**
         * A timeout is traced the same way as a no-ad error and follows the same fallback.
         */
        override fun onTimeout() {
            AdTraceHelper.traceNoAd(activity, AP_SPLASH_ID, dealId, "BYTEDANCE_NOAD")
            activity.runOnUiThread { model.showAdHolder(activity, adViewWeight, adHolder, skipView, adContainer, listener) }
        }
    }

    /**
     * GroMore load results. A timeout and a load failure both go straight to fallback without any
     * trace. On success, the ad is taken back from GroMoreAdManager rather than from the callback.
     */
    private class GroMoreLoadListener(
        private val activity: SplashActivity,
        private val model: SplashViewModel,
        private val adViewWeight: Float,
        private val adHolder: SdkAdHolder,
        private val skipView: View,
        private val adContainer: ViewGroup,
        private val listener: SplashAdListener,
        private val dealId: String
    ) : GMSplashAdLoadCallback {
        override fun onAdLoadTimeout() {
            activity.runOnUiThread { model.showAdHolder(activity, adViewWeight, adHolder, skipView, adContainer, listener) }
        }

        override fun onSplashAdLoadFail(error: AdError) {
            activity.runOnUiThread { model.showAdHolder(activity, adViewWeight, adHolder, skipView, adContainer, listener) }
        }

        override fun onSplashAdLoadSuccess() {
            AdTraceHelper.cachePresent(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)
            listener.onAdPresent(null, adHolder)

            // The SDK renders into adContainer itself, which is why onAdPresent above got a null
            // view.
            GroMoreAdManager.getSplashAd()?.showAd(adContainer)
        }
    }

    /**
     * GroMore show-time events, created together with GroMoreLoadListener in the same loadSplashAd
     * call.
     */
    private class GroMoreListener(
        private val adHolder: SdkAdHolder,
        private val listener: SplashAdListener,
        private val activity: SplashActivity,
        private val dealId: String,
        private val model: SplashViewModel,
        private val adViewWeight: Float,
        private val skipView: View,
        private val adContainer: ViewGroup
    ) : GMSplashAdListener {
        override fun onAdClicked() {
            AdTraceHelper.trackerClick(activity, AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)
            listener.onAdClicked(adHolder)
        }

        /**
         * Dismissal and skip both end the splash through onAdSkipped.
         */
        override fun onAdDismiss() {
            listener.onAdSkipped()
        }

        override fun onAdShow() {
            AdTraceHelper.cacheExpose(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)
            listener.onAdExposed(adHolder)
            // Debug logging only: writes the serving network's name into tvAdInfo. For one custom
            // platform name it also appends the TopOnInfo splash network and placement id.
            if (DConfig.DLOG_OPEN) {
                GroMoreAdManager.getSplashAd()?.showEcpm?.run {
                    val showPattern = buildString {
                        append("gromore-$adnName")
                        append("\n")
                        if (customAdNetworkPlatformName == "naiyou_android_to") {
                            append("\n")
                            append(TopOnInfo.splashAdnName)
                            append("\n")
                            append(TopOnInfo.splashPlacementId)
                        }
                    }
                    activity.binding.tvAdInfo.text = showPattern
                }
            }
        }

        /**
         * A GroMore show failure gets the same fallback as a load failure.
         */
        override fun onAdShowFail(error: AdError) {
            activity.runOnUiThread { model.showAdHolder(activity, adViewWeight, adHolder, skipView, adContainer, listener) }
        }

        override fun onAdSkip() {
            listener.onAdSkipped()
        }

    }

    /**
     * Tencent callbacks. The request is given adContainer, so onAdPresent sends no view.
     */
    private class TencentSplashListener(
        private val listener: SplashAdListener,
        private val activity: SplashActivity,
        private val adHolder: SdkAdHolder,
        private val dealId: String,
        private val model: SplashViewModel,
        private val adViewWeight: Float,
        private val skipView: View,
        private val adContainer: ViewGroup
    ) : SplashADListener {

        override fun onADLoaded(expireTimestamp: Long) {}

        override fun onADTick(millisUntilFinished: Long) {}

        /**
         * Dismissal is the Tencent end-of-show signal, and it also goes through onAdSkipped.
         */
        override fun onADDismissed() {
            listener.onAdSkipped()
        }

        /**
         * The error text is logged only when the SDK supplies an error object.
         */
        override fun onNoAD(adError: TencentAdError?) {
            AdTraceHelper.traceNoAd(activity, AP_SPLASH_ID, dealId, "TENCENT_NOAD")
            if (adError != null) DTrace.event(activity, "ADS", "TENCENT_ERROR", AP_SPLASH_ID, "${adHolder.dealId}_${adError.errorMsg}")
            activity.runOnUiThread { model.showAdHolder(activity, adViewWeight, adHolder, skipView, adContainer, listener) }
        }

        override fun onADPresent() {
            AdTraceHelper.tracePresent(activity, AP_SPLASH_ID, dealId, "TENCENT_PRESENT")
            AdTraceHelper.cachePresent(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)
            listener.onAdPresent(null, adHolder)
        }

        override fun onADClicked() {
            AdTraceHelper.traceExposeOrClick(activity, adHolder, "TENCENT_CLICK")
            AdTraceHelper.trackerClick(activity, AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

            listener.onAdClicked(adHolder)
        }

        override fun onADExposure() {
            AdTraceHelper.traceExposeOrClick(activity, adHolder, "TENCENT_EXPOSE")
            AdTraceHelper.cacheExpose(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)
            listener.onAdExposed(adHolder)
        }
    }

    /**
     * Two sources race here. A holder from the local caches, if it is an SDK ad, starts loading at
     * once. The remote loadAd result is used only when no such holder was found, apart from the
     * VIP/disabled check, which skips in both cases.
     */
    fun initSplashAd(activity: SplashActivity, adViewWeight: Float, listener: SplashAdListener, adTimeout: Int, skipView: View, adContainer: ViewGroup) {
        this.adTimeout = adTimeout
        var isAdFoundInCache = false
        val adConst = AdHolderHelper.adConst
        // When the ad switch exists and is off, every cached and config source is passed over, and
        // only the remote load below can supply an ad.
        val cachedHolder: IAdHolder? = if (adConst != null && !adConst.enabled()) {
            null
        } else {
            //广告缓存
            val holderList = ArrayList<SdkAdHolder>()
            // First source: ad infos already held in AdRepository for this position. Each one goes
            // through its registered factory, entries with no factory or no holder are dropped,
            // and the first holder that remains wins.
            if (AdRepository.adInfoMap.containsKey(AP_SPLASH_ID)) {
                val adInfoMap = AdRepository.adInfoMap[AP_SPLASH_ID]
                if (adInfoMap != null) {
                    for (entry in adInfoMap.entries) {
                        val adInfo = entry.value
                        val factory = AdFactoryRegistry.getInstance().getFactory(adInfo) ?: continue
                        val holder = factory.createAdHolder(adInfo) ?: continue
                        holderList.add(holder as SdkAdHolder)
                    }
                }
            }
            if (holderList.isNotEmpty()) {
                holderList[0]
            } else {
                val context = BaseApplication.context
                var holder: IAdHolder? = null
                // 单条缓存 24 小时内有效
                val preferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                // Second source: a single stored holder, valid while its save time plus 86,400,000
                // ms (24 hours) is at or after now. With no saved time the default 0 fails this
                // test, so the JSON is never read.
                if (preferences.getLong("ad_single_cache_${AP_SPLASH_ID}_cache_time", 0L) + 86400000L >= System.currentTimeMillis()) {
                    val json = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE).getString("ad_single_cache_$AP_SPLASH_ID", null)
                    if (json != null) {
                        // Bad JSON is logged and treated as absent, so the flow falls through to
                        // the config string.
                        holder = try {
                            Gson().fromJson(json, SdkAdHolder::class.java)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Log.e("AdStorage", "parse adHolder error.")
                            null
                        }
                    }
                }
                // 缓存不可用时从配置字符串解析
                if (holder == null) {
                    holder = try {
                        val adInfo = Gson().fromJson(AdConfigSource.getAdConfig(AP_SPLASH_ID), AdInfoModel::class.java)
                        val configHolder = adInfo?.let { AdFactoryRegistry.getInstance().getFactory(it)?.createAdHolder(it) }
                        configHolder as? SdkAdHolder
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Log.e("AdStorage", "parse adHolder from config string error.")
                        null
                    }
                }
                holder
            }
        }
        // Only SDK-type holders are loaded early. Any other cached holder is ignored, and
        // isAdFoundInCache stays false, so the remote result decides.
        val adHolder = cachedHolder as SdkAdHolder?
        if (adHolder != null && AdHolderHelper.isSdkAd(adHolder)) {
            isAdFoundInCache = true
            AdHolderHelper.composeDealIdOfAdHolder(adHolder)
            adEntityHelper.initAdHolder(adHolder)
            loadSdkAd(activity, adViewWeight, adHolder, skipView, adContainer, listener)
        }
        // The remote load always runs, even when a cached ad is already loading.
        AdDataProvider.Builder()
                .addPositionId(AP_SPLASH_ID)
                .build()
                .loadAd { adList ->
                    if (UserRepository.isVip() || InfoUtils.isAdDisabled()) {
                        listener.onAdSkipped()
                    } else if (!isAdFoundInCache) {
                        if (adList == null || adList.isEmpty()) {
                            //无广告，直接跳过
                            listener.onAdSkipped()
                        } else {
                            // Only the first holder in the remote list is tried. The rest are not
                            // used for fallback here.
                            val holder = adList[0] as SdkAdHolder
                            if (AdHolderHelper.isSdkAd(holder)) {
                                AdHolderHelper.composeDealIdOfAdHolder(holder)
                                adEntityHelper.initAdHolder(holder)
                                // A false result means no branch in loadSdkAd matched the holder's
                                // SDK type, so the splash is skipped at once.
                                if (!loadSdkAd(activity, adViewWeight, holder, skipView, adContainer, listener)) {
                                    listener.onAdSkipped()
                                }
                            } else if (AdHolderHelper.isNonSdk(holder)) {
                                showNonSdkAd(holder, listener)
                            } else {
                                listener.onAdSkipped()
                            }
                        }
                    }
                }
    }

    /**
     * Non-SDK holders are not shown at all; the splash is skipped.
     */
    fun showNonSdkAd(adHolder: SdkAdHolder, listener: SplashAdListener) {
        //直接跳过开屏
        listener.onAdSkipped()
    }

    /**
     * Picks the SDK from the holder's type and starts an async request whose listener later
     * reports or falls back. It returns false only when no type matches. A branch whose dealId is
     * null starts nothing.
     */
    private fun loadSdkAd(activity: SplashActivity, adViewWeight: Float, adHolder: SdkAdHolder, skipView: View, adContainer: ViewGroup, listener: SplashAdListener): Boolean {
        when {
            AdHolderHelper.isKsad(adHolder) -> {
                adHolder.dealId?.also { dealId ->
                    AdTraceHelper.traceQuery(activity, AP_SPLASH_ID, dealId, "KSAD_QUERY")
                    AdTraceHelper.cacheRequest(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

                    KsAdManager.getSplashKsAd(activity, dealId, KsSplashLoadListener(activity, dealId, adHolder, this, adViewWeight, skipView, adContainer, listener))
                }
            }
            AdHolderHelper.isTencent(adHolder) -> {
                adHolder.dealId?.also { dealId ->
                    AdTraceHelper.traceQuery(activity, AP_SPLASH_ID, dealId, "TENCENT_QUERY")
                    AdTraceHelper.cacheRequest(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

                    TencentAdManager.getSplashTencentAd(activity, dealId, TencentSplashListener(listener, activity, adHolder, dealId, this, adViewWeight, skipView, adContainer), adTimeout, adContainer)
                }
            }
            AdHolderHelper.isByteDance(adHolder) -> {
                adHolder.dealId?.also { dealId ->
                    AdTraceHelper.traceQuery(activity, AP_SPLASH_ID, dealId, "BYTEDANCE_QUERY")
                    AdTraceHelper.cacheRequest(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

                    // The ratio passed to the SDK is expected ad height over screen width.
                    // Example: height 2340, navigation bar 126, weight 0.85, width 1080 gives
                    // (2340 − 126) × 0.85 = 1881.9, and 1881.9 / 1080 ≈ 1.74.
                    val realScreenWidth = ScreenUtils.getScreenWidth(activity)
                    val navigationBarHeightId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    val navigationBarHeight = activity.resources.getDimensionPixelSize(navigationBarHeightId)
                    val realScreenHeight = ScreenUtils.getScreenHeight(activity)
                    val expectedHeight = (realScreenHeight - navigationBarHeight) * adViewWeight
                    ByteDanceAdManager.getSplashByteDanceAd(activity, expectedHeight / realScreenWidth, dealId, TtSplashLoadListener(activity, dealId, adHolder, this, adViewWeight, skipView, adContainer, listener), adTimeout)
                }
            }
            // The GroMore branch traces only the request, not the query.
            AdHolderHelper.isGroMore(adHolder) -> {
                adHolder.dealId?.also { dealId ->
                    AdTraceHelper.cacheRequest(AP_SPLASH_ID, adHolder.adPositionYInList, adHolder.level + 1, adHolder.adId, adHolder.adSource, dealId, adHolder.adPattern)

                    val realScreenWidth = ScreenUtils.getScreenWidth(activity)
                    // Same ratio as the ByteDance branch, but any failure, such as a missing
                    // navigation bar dimension, falls back to 16/9 ≈ 1.78.
                    val expectedHeightWeight = try {
                        val navigationBarHeightId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                        val navigationBarHeight = activity.resources.getDimensionPixelSize(navigationBarHeightId)
                        val realScreenHeight = ScreenUtils.getScreenHeight(activity)
                        val expectedHeight = (realScreenHeight - navigationBarHeight) * adViewWeight
                        expectedHeight / realScreenWidth
                    } catch (ignored: Throwable) {
                        16.0f / 9
                    }

                    GroMoreAdManager.loadSplashAd(
                            activity,
                            dealId,
                            expectedHeightWeight,
                            adTimeout,
                            GroMoreLoadListener(activity, this, adViewWeight, adHolder, skipView, adContainer, listener, dealId),
                            GroMoreListener(adHolder, listener, activity, dealId, this, adViewWeight, skipView, adContainer)
                    )
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Fallback entry used by every listener's failure path. When transformToSubSdkAdHolder returns
     * true, the same holder object is loaded again, so the SDK branch is chosen from its state at
     * that point. When it returns false, the chain ends with onAdSkipped.
     */
    fun showAdHolder(activity: SplashActivity, adViewWeight: Float, adHolder: SdkAdHolder, skipView: View, adContainer: ViewGroup, listener: SplashAdListener) {
        if (adEntityHelper.transformToSubSdkAdHolder(adHolder)) {
            loadSdkAd(activity, adViewWeight, adHolder, skipView, adContainer, listener)
        } else {
            listener.onAdSkipped()
        }
    }

    /**
     * Frees the splash ad that the GroMore listeners fetch from GroMoreAdManager, so it does not
     * outlive this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()

        GroMoreAdManager.releaseSplashAd()
    }
}
