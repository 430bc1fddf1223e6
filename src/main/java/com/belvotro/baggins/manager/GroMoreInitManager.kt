/*
 * Initializes the GroMore SDK once and keeps the wxAppId passed along with it; any code can read
 * it, but only init can write it. buildV2Config sends the device ID as the publisher DID, using an
 * empty string when AdHolderHelper.adConst is null, and gives fixed privacy answers.
 */
package com.belvotro.baggins.manager

import android.content.Context
import android.util.Log
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig
import com.belvotro.baggins.helper.AdHolderHelper

object GroMoreInitManager {

    private var sInit: Boolean = false

    /**
     * Stays an empty string until the first init call; later init calls do not change it.
     */
    var wxAppId: String = ""
        private set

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
     * This sInit flag is independent of the one in GroMoreAdManager, so each object guards only
     * its own first initialize call.
     */
    fun init(context: Context, appId: String, appName: String, wxAppId: String) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context, appId, appName))
            this.wxAppId = wxAppId
            sInit = true
        }
    }
}
