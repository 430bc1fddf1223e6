/*
 * Holds one shared, lazily created LiveData slot for a loaded reward video ad; clear() empties it
 * to null.
 */
package com.ralviria.main.ad.bytedance

import androidx.lifecycle.MutableLiveData

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

object ByteDanceRewardAdProvider {
    val todayNoAdReward: MutableLiveData<TTRewardVideoAd?> by lazy {
        MutableLiveData<TTRewardVideoAd?>()
    }

    fun clear() {
        todayNoAdReward.value = null
    }
}
