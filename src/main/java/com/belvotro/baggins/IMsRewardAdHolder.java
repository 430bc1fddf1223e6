package com.belvotro.baggins

import com.meishu.sdk.core.ad.reward.RewardVideoAd

interface IMsRewardAdHolder {

    /**
     * Nullable, so callers must check for a reward video before use.
     */
    var rewardAdDataMs: RewardVideoAd?

}
