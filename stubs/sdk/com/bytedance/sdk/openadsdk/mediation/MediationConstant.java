// Stand-in for the ByteDance/Pangle ad SDK's mediation layer (com.bytedance.sdk.openadsdk.mediation): constants.
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {
    private MediationConstant() {
    }

    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY, AD_IS_EXPIRED
    }
}
