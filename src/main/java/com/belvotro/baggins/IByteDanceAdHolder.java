package com.belvotro.baggins

import android.view.View

import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Holds one loaded ad. An express ad keeps its rendered view next to it.
 */
interface IByteDanceAdHolder {
    var adDataBytedanceExpress: TTNativeExpressAd?

    var adDataBytedanceExpressView: View?

    var adDataBytedanceNative: TTNativeAd?
}
