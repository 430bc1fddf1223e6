/*
 * Bridges the TopOn SDK into a mediation framework as a custom network. The framework calls
 * initializeADN, which starts TopOn on a background thread and then reports success. The version
 * query is answered by TopOn, and the bidding-token and SDK-info queries return fixed strings.
 */
package com.belvotro.baggins.bid.topon

import android.content.Context
import android.util.Log
import com.anythink.core.api.ATSDK
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.belvotro.baggins.utils.ThreadUtils

class TopOnAdapterConfig : MediationCustomInitLoader() {

    override fun initializeADN(
        context: Context,
        customInitConfig: MediationCustomInitConfig,
        map: Map<String, Any>?
    ) {
        // Skipped once isInit is true. Otherwise init and the integration check run on the thread
        // pool, and callInitSuccess is reached only after both return.
        if (!isInit) {
            Log.i(
                "gromore",
                "topon init 01 appid:${customInitConfig.appId}"
            )
            ThreadUtils.runOnThreadPool {
                //SDK调试模式
                ATSDK.setNetworkLogDebug(true)
                ATSDK.init(
                    context,
                    customInitConfig.appId,
                    customInitConfig.appKey
                )
                ATSDK.integrationChecking(context)
                callInitSuccess()
            }
        }
    }

    override fun getNetworkSdkVersion(): String {
        return ATSDK.getSDKVersionName()
    }

    override fun getBiddingToken(context: Context, extra: Map<String, Any>): String {
        return "bidding token"
    }

    override fun getSdkInfo(context: Context, extra: Map<String, Any>): String {
        return "sdk info"
    }
}
