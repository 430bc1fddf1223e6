// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: reward video load and reward events.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.Map;

public interface RewardAdEventListener {
    void onAdReady(RewardVideoAd ad);

    void onVideoCached(RewardVideoAd ad);

    void onAdError(AdErrorInfo error);

    void onReward(Map data);
}
