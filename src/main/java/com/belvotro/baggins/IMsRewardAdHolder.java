/*
 * Lets an item carry a meishu RewardVideoAd through a getter and setter.
 */
package com.belvotro.baggins;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;

public interface IMsRewardAdHolder {

    RewardVideoAd getRewardAdDataMs();

    void setRewardAdDataMs(RewardVideoAd rewardAdDataMs);

}
