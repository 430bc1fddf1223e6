// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): privacy switches the app may override.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
