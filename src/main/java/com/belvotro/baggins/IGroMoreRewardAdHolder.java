package com.belvotro.baggins

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

interface IGroMoreRewardAdHolder {

    /**
     * Nullable, so callers must check for a reward video before use.
     */
    var rewardAdDataGroMore: TTRewardVideoAd?

}
