// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no Maven registry serves: a reward video ad.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
