// Stand-in for the ByteDance/Pangle ad SDK's mediation layer: what every loaded ad's mediation manager offers.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
