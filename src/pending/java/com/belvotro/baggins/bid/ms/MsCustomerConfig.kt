/*
 * Registers the ms ad SDK with the mediation framework as a custom network. initializeADN returns
 * at once when isInit() is true. Otherwise it builds an MSAdConfig from the framework's app id and
 * initialises AdSdk on a pool thread, then calls callInitSuccess from that thread. The remaining
 * overrides answer the framework's queries for the SDK version, SDK info and bidding token.
 */
package com.belvotro.baggins.bid.ms

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.belvotro.baggins.global.Baggins
import com.belvotro.baggins.utils.ThreadUtils
import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.MSAdConfig

class MsCustomerConfig : MediationCustomInitLoader() {

    override fun initializeADN(
        context: Context,
        customInitConfig: MediationCustomInitConfig,
        map: Map<String, Any>?
    ) {
        if (isInit()) {
            return
        }
        // The work runs on a pool thread, so initializeADN returns before AdSdk.init has finished.
        ThreadUtils.runOnThreadPool {
            // AdSdk.init runs only when the config carries a non-null appId.
            customInitConfig.appId?.let { it ->
                AdSdk.init(
                    context,
                        MSAdConfig.Builder()
                        .appId(it)
                        .enableDebug(false)
                        .enableOaid(true)
                        .showFeedAdLogo(false) // 信息流不显示广告标识
                        .setWxAppid(Baggins.wxAppId)
                        .downloadConfirm(1)
                        .customController(object : MSAdConfig.CustomController() {
                            // All three controller overrides return false, so the SDK is told not
                            // to use the Android ID, the phone state or the installed-package
                            // list.
                            override fun isCanUseAndroidId(): Boolean {
                                return false
                            }

                            override fun isCanUsePhoneState(): Boolean {
                                return false
                            }

                            override fun canReadInstalledPackages(): Boolean {
                                return false

                            }
                        })
                        .build()
                )
            }
            callInitSuccess()
        }

    }

    override fun getNetworkSdkVersion(): String {
        // The version string comes straight from the initialised AdSdk.
        return AdSdk.getVersionName()
    }

    override fun getSdkInfo(context: Context, extra: Map<String, Any>): String {
        // Returns the same fixed text whatever context or extra is passed.
        return "sdk info"
    }

    override fun getBiddingToken(context: Context, extra: Map<String, Any>): String {
        // Returns the same fixed text whatever context or extra is passed.
        return "bidding token"
    }
}
