// Stand-in for the ByteDance/Pangle ad SDK's mediation layer: mediation manager of a loaded splash ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager extends MediationBaseManager {
}
