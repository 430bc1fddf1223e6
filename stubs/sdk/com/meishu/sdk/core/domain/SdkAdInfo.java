// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: the network, slot and price of a loaded ad.
package com.meishu.sdk.core.domain;

public interface SdkAdInfo {
    String getPid();

    String getEcpm();

    String getSdkName();

    String getFromId();
}
