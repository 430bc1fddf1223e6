// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: a loaded splash ad.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.loader.InteractionListener;

public interface ISplashAd<T extends SdkAdInfo> {
    T getData();

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);
}
