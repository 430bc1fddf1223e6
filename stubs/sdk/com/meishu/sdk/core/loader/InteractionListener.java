// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: events of a shown ad.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
