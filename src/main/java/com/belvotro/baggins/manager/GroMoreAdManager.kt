/*
 * Wraps the GroMore mediation SDK to set it up and to load one splash ad and one batch of native
 * ads. The current ad objects and the request parameters live in this singleton's mutable fields.
 * A native load stores its activity weakly, together with its size, unit, count and callback. It
 * then loads at once if the SDK config is ready, or registers mSettingConfigCallback to load later
 * from those stored fields. Each ad type needs its own release call to destroy the SDK object.
 */
package com.belvotro.baggins.manager

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.belvotro.baggins.defs.getDp
import com.belvotro.baggins.helper.AdHolderHelper
import java.lang.ref.WeakReference

object GroMoreAdManager {
    private const val TAG = "GroMoreAdManager"

    /**
     * These are the pending native request parameters. mSettingConfigCallback reads them again
     * when the SDK config arrives after loadAdWithCallback has returned; a null mSize means no
     * request has been stored yet.
     */
    private var mSize: IntArray? = null
    private var mAdCount = 0
    private var mStyleType = 0
    private var mAdUnitId: String? = null
    private var gMUnifiedNativeAd: GMUnifiedNativeAd? = null
    private var gMSplashAd: GMSplashAd? = null
    private var sInit: Boolean = false

    private var mGMNativeAdLoadCallback: GMNativeAdLoadCallback? = null
    private var mGMSplashAdLoadCallback: GMSplashAdLoadCallback? = null

    /**
     * Held weakly so that a pending config callback does not keep a finished activity alive;
     * loadAd gives up once the activity has been collected.
     */
    private var weakActivityReference: WeakReference<Activity>? = null

    val splashAd: GMSplashAd?
        get() = gMSplashAd

    /**
     * The device ID from AdHolderHelper becomes the publisher DID, or an empty string when adConst
     * is null. The privacy object reports phone state as usable, no MAC address and an adult age
     * group.
     */
    fun buildV2Config(context: Context, appId: String, appName: String): GMAdConfig {
        val androidId: String = AdHolderHelper.adConst?.getAndroidId(context) ?: ""
        Log.i("baliaid", "android id got in gromore is [$androidId]")
        return GMAdConfig.Builder()
            .setAppId(appId)
            .setAppName(appName)
            .setDebug(true)
            .setPublisherDid(androidId)
            .setOpenAdnTest(false)
            .setPangleOption(
                GMPangleOption.Builder()
                    .setIsPaid(false)
                    .setTitleBarTheme(1)
                    .setAllowShowNotify(true)
                    .setAllowShowPageWhenScreenLock(true)
                    .setDirectDownloadNetworkType(
                        4, 3
                    )
                    .setIsUseTextureView(true)
                    .setNeedClearTaskReset()
                    .setKeywords("")
                    .build()
            )
            .setPrivacyConfig(object : GMPrivacyConfig() {
                override fun isCanUsePhoneState(): Boolean {
                    return true
                }

                override fun getMacAddress(): String {
                    return ""
                }

                override fun getAgeGroup(): GMAdConstant.ADULT_STATE {
                    return GMAdConstant.ADULT_STATE.AGE_ADULT
                }
            })
            .build()
    }

    /**
     * Only the first call initializes the SDK; sInit is never reset, so later calls with a
     * different appId or appName are ignored.
     */
    fun init(context: Context, appId: String, appName: String) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context, appId, appName))
            sInit = true
        }
    }

    fun loadSplashAd(
        activity: Activity,
        dealId: String,
        ratio: Float,
        timeOut: Int,
        gmSplashAdLoadCallback: GMSplashAdLoadCallback,
        gmSplashAdListener: GMSplashAdListener
    ) {

        // Any previous splash ad is destroyed before the new one replaces it, so only one splash
        // ad object is held at a time.
        gMSplashAd?.destroy()
        gMSplashAd = GMSplashAd(activity, dealId)
        gMSplashAd?.setAdSplashListener(gmSplashAdListener)


        val width = UIUtils.getScreenWidth(activity)
        // The height is the screen width times ratio, truncated toward zero; for example, width
        // 1080 and ratio 1.5 give 1620.
        val height = (width * ratio).toInt()

        val splashAdSlot = GMAdSlotSplash.Builder()
            .setImageAdSize(width, height)
            .setTimeOut(timeOut)
            .setSplashShakeButton(true)
            .setBidNotify(true)
            .build()

        gMSplashAd?.loadAd(splashAdSlot, gmSplashAdLoadCallback)
    }

    fun loadAdWithCallback(
        activity: FragmentActivity,
        size: IntArray, mAdUnitId: String?, mAdCount: Int,
        gmNativeAdLoadCallback: GMNativeAdLoadCallback
    ) {
        weakActivityReference = WeakReference(activity)

        // The parameter names shadow the fields, so this. is needed to write the fields here; the
        // config callback later loads with these stored values.
        this.mAdUnitId = mAdUnitId
        this.mAdCount = mAdCount
        mSize = size
        mStyleType = 2
        mGMNativeAdLoadCallback = gmNativeAdLoadCallback

        // When the config is not ready, the load is deferred. The callback reads the fields only
        // when it fires, so several calls made before then leave it using the last stored
        // parameters.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(mAdUnitId, size, mAdCount, mStyleType)
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
        }
    }

    /**
     * Runs when the SDK config becomes available and does nothing if mSize is still null.
     */
    private val mSettingConfigCallback = GMSettingConfigCallback {
        Log.e(TAG, "load ad 在config 回调中加载广告")
        val size = mSize
        if (size != null) {
            loadAd(mAdUnitId, size, mAdCount, mStyleType)
        }
    }

    private fun loadAd(adUnitId: String?, size: IntArray, adCount: Int, styleType: Int) {
        val activity = weakActivityReference?.get()
        // If the activity is gone, the native ad state is released instead, which also clears the
        // load callback and unregisters the config listener.
        if (activity == null) {
            releaseNativeAd()
            return
        }
        val lp = FrameLayout.LayoutParams(
            40.getDp(),
            20.getDp(),
            Gravity.RIGHT or Gravity.BOTTOM
        )
        val gmAdSlotGDTOption = GMAdOptionUtil.getGMAdSlotGDTOption().setGDTAutoPlayMuted(true)
        val gmAdSlotNative: GMAdSlotNative
        val metrics = activity.applicationContext.resources.displayMetrics
        val density = metrics.density //DisplayMetrics类中属性density
        // Converts the pixel size to dp, rounded to the nearest value; at density 3.0, a size of
        // 1080x608 gives 360.5 → 360 and 203.17 → 203.
        val expressWidth = (size[0] / density + 0.5f).toInt()
        val expressHeight = (size[1] / density + 0.5f).toInt()
        gmAdSlotNative = GMAdSlotNative.Builder()
            .setMuted(true)
            .setGMAdSlotBaiduOption(
                GMAdOptionUtil
                    .getGMAdSlotBaiduOption()
                    .build()
            )
            .setGMAdSlotGDTOption(
                gmAdSlotGDTOption
                    .build()
            )
            .setAdStyleType(styleType) //传入期望广告view的宽、高，单位dp
            .setImageAdSize(expressWidth, expressHeight)
            .setAdCount(adCount)
            .setBidNotify(true)
            .build()

        val gmUnifiedNativeAd = GMUnifiedNativeAd(activity, adUnitId)
        gmUnifiedNativeAd.loadAd(gmAdSlotNative, mGMNativeAdLoadCallback)
        this.gMUnifiedNativeAd = gmUnifiedNativeAd
    }

    /**
     * Can be called when nothing was loaded. Besides destroying the native ad, it drops the load
     * callback and unregisters mSettingConfigCallback, so a deferred load is no longer registered.
     */
    fun releaseNativeAd() {
        if (gMUnifiedNativeAd != null) {
            gMUnifiedNativeAd?.destroy()
            gMUnifiedNativeAd = null
        }
        mGMNativeAdLoadCallback = null
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
    }


    fun releaseSplashAd() {
        if (gMSplashAd != null) {
            gMSplashAd?.destroy()
            gMSplashAd = null
        }
        mGMSplashAdLoadCallback = null
    }

}
