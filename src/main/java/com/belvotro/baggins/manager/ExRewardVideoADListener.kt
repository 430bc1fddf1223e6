/*
 * Base listener for com.qq.e reward video events, from load and caching through show, exposure,
 * reward, click, completion, close and error; each method is open and empty, so subclasses
 * override only what they use.
 */
package com.belvotro.baggins.manager

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.comm.util.AdError

open class ExRewardVideoADListener {

    // 广告加载成功
    open fun onADLoad(rewardVideoAD: RewardVideoAD) {}

    // 视频素材缓存成功
    open fun onVideoCached(rewardVideoAD: RewardVideoAD) {}

    // 激励视频广告页面展示
    open fun onADShow() {}

    // 激励视频广告曝光
    open fun onADExpose() {}

    // 激励视频触发激励
    open fun onReward(map: Map<String, Any>?) {}

    // 激励视频广告被点击
    open fun onADClick() {}

    // 激励视频播放完毕
    open fun onVideoComplete() {}

    // 激励视频广告被关闭
    open fun onADClose() {}

    // 广告流程出错
    open fun onError(error: AdError?) {}
}
