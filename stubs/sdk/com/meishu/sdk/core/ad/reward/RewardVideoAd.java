// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: a loaded reward video ad.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.loader.InteractionListener;

public interface RewardVideoAd {
    SdkAdInfo getData();

    void setInteractionListener(InteractionListener listener);

    void showAd(Activity activity);
}
