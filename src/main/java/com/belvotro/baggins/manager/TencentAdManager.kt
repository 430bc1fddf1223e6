/*
 * Provides thin wrappers that create Tencent native ads for a deal id and start loading adCount of
 * them. Loaded ads reach the caller only through the listener passed in.
 */
package com.belvotro.baggins.manager

import android.app.Activity
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeUnifiedAD

object TencentAdManager {
    /**
     * 创建 NativeUnifiedAD 并请求 adCount 条广告
     *
     * @param activity
     */
    fun getTencentAd(
        activity: Activity,
        dealId: String,
        listener: NativeADUnifiedListener,
        adCount: Int
    ): NativeUnifiedAD {
        return NativeUnifiedAD(activity, dealId, listener).also {
            it.loadData(adCount)
        }
    }

    /**
     * 按 templateSize 的宽高创建 NativeExpressAD 并请求 adCount 条广告
     *
     * @param activity
     * @param dealId
     * @param templateSize   adView的宽高
     */
    fun getTencentExpressAd(
        activity: Activity,
        dealId: String,
        templateSize: FloatArray,
        listener: NativeExpressAD.NativeExpressADListener,
        adCount: Int
    ) {
        // templateSize must hold at least a width followed by a height. The floats are truncated,
        // so 320.8 becomes 320.
        val adSize = ADSize(templateSize[0].toInt(), templateSize[1].toInt())
        // The express ad object is neither returned nor kept, so callers reach it only through its
        // listener.
        NativeExpressAD(activity, adSize, dealId, listener).also {
            it.loadAD(adCount)
        }

    }
}
