// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

public interface TTFullScreenVideoAd {
    MediationFullScreenManager getMediationManager();
}
