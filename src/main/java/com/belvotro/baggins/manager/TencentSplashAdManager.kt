/*
 * Creates a Tencent full-screen splash ad for a deal id and fetches and shows it in the given
 * container right away. Its callbacks are mapped onto SplashAdHelper.AdHolderListener, and
 * failures go to onSdkNoAd.
 */
package com.belvotro.baggins.manager

import android.app.Activity
import android.view.ViewGroup
import com.belvotro.baggins.helper.SplashAdHelper
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

object TencentSplashAdManager {

    fun loadSplashAd(
        activity: Activity,
        container: ViewGroup,
        dealId: String,
        fetchDelay: Int,
        onSdkNoAd: (msg: String?) -> Unit,
        listener: SplashAdHelper.AdHolderListener
    ): SplashAD {
        val aD = SplashAD(activity, dealId, object : SplashADListener {
            override fun onNoAD(p0: AdError?) {
                // When the error or its message is missing, the text "no ad" is used instead.
                onSdkNoAd(p0?.errorMsg ?: "no ad")
            }

            override fun onADPresent() {
                listener.withAdViewPresent()
            }

            override fun onADClicked() {
                listener.withAdClicked()
            }

            override fun onADTick(p0: Long) {

            }

            override fun onADExposure() {
                // Unlike the Meishu splash, no source info is recorded here, so both arguments are
                // null.
                listener.withAdShow(null, null)
            }

            override fun onADLoaded(p0: Long) {
            }

            override fun onADDismissed() {
                listener.withJump()
            }
        }, fetchDelay)
        aD.fetchFullScreenAndShowIn(container)
        return aD
    }
}
