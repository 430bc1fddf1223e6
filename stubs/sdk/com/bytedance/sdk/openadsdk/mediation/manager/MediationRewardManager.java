// Stand-in for the ByteDance/Pangle ad SDK's mediation layer: mediation manager of a loaded reward ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager extends MediationBaseManager {
}
