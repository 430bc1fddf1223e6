// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded template (express) ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    void render();
}
