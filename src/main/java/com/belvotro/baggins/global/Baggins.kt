/*
 * Holds process-wide ad state: the WeChat app id, screen and splash sizes, and one flag per ad
 * SDK. init stores the delegate and display metrics, then starts the GroMore, GDT, Baidu and Ks
 * SDKs. Each SDK starts at most once per process because its flag is checked and set before the
 * call. Until init reads the display metrics, the size fields keep their fixed defaults, so code
 * that reads them before init sees a 1080x1920 screen at density 3.
 */
package com.belvotro.baggins.global

import android.content.Context
import android.util.Log
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.belvotro.baggins.AdConstant
import com.belvotro.baggins.helper.AdHolderHelper
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTAdSdk

object Baggins {
    var wxAppId: String? = null

    var density: Float = 3f
    var screenWidthPx: Int = 1080
    /**
     * Computed once at construction from the defaults, 1080 / 3 = 360 dp; only initScreenDensity
     * refreshes it later.
     */
    var screenWidthDp: Float = screenWidthPx / density
    var screenHeightPx: Int = 1920
    var screenHeightDp: Float = screenHeightPx / density
    var splashWidthPx: Int = 1080
    var splashHeightPx: Int = 1920
    var splashTopHeightPercent: Float = 1f //刚好是splashHeightPx / screenHeightPx

    //是否调用过各个sdk的init方法，一个app在生命周期内应该只初始化一次
    var gromoreInited = false
    var gdtInited = false
    var baiduInited = false
    var ksInited = false
    var msInited = false

    /**
     * 传人需要的appid, 会调用各sdk init方法
     * @param wechatAppId 微信appid, 用于唤起微信拉起小程序
     * @param splashTopHeightPercent: gromore配置决定的开屏广告上半部分高度为屏幕高度的百分比
     */
    @JvmStatic
    fun init(
        context: Context,
        appName: String,
        debug: Boolean,
        bytedanceAppId: String,
        groMoreAppId: String,
        wechatAppId: String,
        gdtAppId: String,
        baiduAppId: String,
        ksAppId: String,
        msAppId: String,
        adConfig: AdConstant.IAdConstantDelegate,
        splashTopHeightPercent: Float,
        adPlaceTopHeightPercent: Float
    ) {
        // These first steps run on every call, even when every SDK has already started, so a later
        // call replaces the WeChat id, the screen sizes and the delegate.
        wxAppId = wechatAppId
        initScreenDensity(context, splashTopHeightPercent, adPlaceTopHeightPercent)
        // Read once here and captured by the Ks controller below, which hands it to that SDK.
        val androidId = adConfig.getAndroidId(context)
        AdHolderHelper.adConst = adConfig
        if (!gromoreInited) {
            // The flag is set before the SDK call, so if that call throws, later init calls do not
            // retry it.
            gromoreInited = true
            //adsdk init
            TTAdSdk.init(
                context,
                TTAdConfig.Builder()
                    //广告sdk的appid，
                    .appId(groMoreAppId)
                    .customController(object : TTCustomController() {
                        // Both controller overrides return false.
                        override fun alist(): Boolean {
                            return false
                        }
                        override fun isCanUseAndroidId(): Boolean {
                            return false
                        }
                    })
                    .appName(appName)
                    .useMediation(true)
                    .allowShowNotify(true)
                    .debug(debug)
                    .directDownloadNetworkType(2)
                    .supportMultiProcess(false)
                    .build()
            )

            TTAdSdk.start(null)
        }

        if (!gdtInited) {
            gdtInited = true
            // The privacy map marks android_id as false, and install-status collection is switched
            // off, before GDTAdSdk.init runs.
            var variables = mapOf("android_id" to false)
            com.qq.e.comm.managers.setting.GlobalSetting.setAgreeReadPrivacyInfo(variables)
            com.qq.e.comm.managers.setting.GlobalSetting.setEnableCollectAppInstallStatus(false)
            GDTAdSdk.init(context, gdtAppId)
        }

        if (!baiduInited) {
            baiduInited = true
            MobadsPermissionSettings.setPermissionReadDeviceID(false)//是否允许获取imei
            MobadsPermissionSettings.setPermissionLocation(true)//是否允许获取地理位置
            MobadsPermissionSettings.setPermissionStorage(true)//是否允许Android SDk读写外存卡
            MobadsPermissionSettings.setPermissionAppList(false)//是否允许Android SDk获取已安装应用程序列表
            BDAdConfig.Builder()
                .setAppName(appName)
                .setAppsid(baiduAppId)
                .build(context)
                .init()
        }

        if (!ksInited) {
            ksInited = true
            KsAdSDK.init(
                context, SdkConfig.Builder()
                    .appId(ksAppId)
                    .appName(appName)
                    .showNotification(true)
                    .debug(debug)
                    .customController(object : KsCustomController() {
                        // These overrides refuse the Ks SDK installed-package and phone-state
                        // access and supply the delegate's id instead.
                        override fun canReadInstalledPackages(): Boolean {
                            return false
                        }

                        override fun getAndroidId() : String? {
                            return androidId
                        }

                        override fun canUsePhoneState(): Boolean {
                            return false
                        }
                    })
                    .build()
            )
        }
    }


    private fun initScreenDensity(context: Context, splashTopHeightPercent: Float, adPlaceTopHeightPercent: Float) {
        // If resources or display metrics are null, every size field keeps its previous value.
        context.resources?.displayMetrics?.also { displayMetrics ->
            density = displayMetrics.density
            screenWidthPx = displayMetrics.widthPixels
            screenWidthDp = screenWidthPx.toFloat() / density
            screenHeightPx = displayMetrics.heightPixels
            screenHeightDp = screenHeightPx.toFloat() / density

            // 0.5625 is 9:16. A screen narrower than that, such as 1080x2400 (0.45), takes the
            // splash percent, while 1080x1920 (exactly 0.5625) takes the ad-place percent. The
            // this prefix is needed because the parameter shadows the field.
            this.splashTopHeightPercent =
                if (screenWidthPx.toFloat() / screenHeightPx < 0.5625f) splashTopHeightPercent else adPlaceTopHeightPercent
            splashWidthPx = screenWidthPx
            // Truncated toward zero, for example 2400 * 0.8 gives 1920 px.
            splashHeightPx = (screenHeightPx * this.splashTopHeightPercent).toInt()
            Log.i("gromore", "screenw:$screenWidthPx screenh:$screenHeightPx")
            Log.i("gromore", "splash:$splashWidthPx,$splashHeightPx")
        }
    }
}
