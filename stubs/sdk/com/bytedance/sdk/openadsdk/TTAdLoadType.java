// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): load kind of a request.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, LOAD, PRELOAD
}
