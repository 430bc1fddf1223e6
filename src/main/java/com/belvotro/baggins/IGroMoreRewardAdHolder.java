/*
 * Lets an item carry a bytedance TTRewardVideoAd through a getter and setter.
 */
package com.belvotro.baggins;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface IGroMoreRewardAdHolder {

    TTRewardVideoAd getRewardAdDataGroMore();

    void setRewardAdDataGroMore(TTRewardVideoAd rewardAdDataGroMore);

}
