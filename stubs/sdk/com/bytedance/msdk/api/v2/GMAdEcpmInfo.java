// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: price and network of the ad shown.
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String customAdNetworkPlatformName;
    private final String preEcpm;

    public GMAdEcpmInfo(String adnName, String customAdNetworkPlatformName, String preEcpm) {
        this.adnName = adnName;
        this.customAdNetworkPlatformName = customAdNetworkPlatformName;
        this.preEcpm = preEcpm;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getCustomAdNetworkPlatformName() {
        return customAdNetworkPlatformName;
    }
}
