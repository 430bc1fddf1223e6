/*
 * Describes an object that holds one ByteDance express ad, the View rendered for it and one
 * ByteDance native ad, each exposed through a getter and setter pair.
 */
package com.belvotro.baggins;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface IByteDanceAdHolder {
    TTNativeExpressAd getAdDataBytedanceExpress();

    void setAdDataBytedanceExpress(TTNativeExpressAd adDataBytedanceExpress);

    View getAdDataBytedanceExpressView();

    void setAdDataBytedanceExpressView(View adDataBytedanceExpressView);

    TTNativeAd getAdDataBytedanceNative();

    void setAdDataBytedanceNative(TTNativeAd adDataBytedanceNative);
}
