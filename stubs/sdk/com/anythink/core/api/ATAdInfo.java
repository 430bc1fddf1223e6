// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: the network, slot and price of a shown ad.
package com.anythink.core.api;

public interface ATAdInfo {
    String getTopOnPlacementId();

    String getNetworkPlacementId();

    int getNetworkFirmId();

    double getEcpm();
}
