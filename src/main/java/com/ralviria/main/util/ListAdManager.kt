/*
 * Wraps an AdEntityHelper that holds ad entries for one ad place and mixes them into paged list
 * data. The helper exists only when the constructor got a non-empty ads list. Without it, and
 * after release, every method except mergeAds does nothing, and mergeAds merges an empty ad list.
 */
package com.ralviria.main.util

import android.app.Activity
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.ralviria.main.constant.AppScene
import com.ralviria.main.constant.ScrollState

class ListAdManager<Data, AdHolder : IAdHolder>(
    private val adPlace: String,
    ads: List<AdHolder>,
    listener: AdEntityHelper.SdkAdInListRequestListener
) {

    private var adHelper: AdEntityHelper<AdHolder>? = null

    init {
        if (ads.isNotEmpty()) {
            adHelper?.reset()
            adHelper = AdEntityHelper<AdHolder>().apply { initAdHolders(ads) }
            adHelper?.isOppositeOpen = true
            adHelper?.setSdkAdInListRequestListener(listener)
        }
    }

    fun release() {
        adHelper?.reset()
        adHelper = null
    }

    fun dismissAds() {
        adHelper?.dismissAll()
    }

    /**
     * A start index of 0 resets exposure tracking for the scene. Ads are looked up for positions
     * from startIndex to startIndex plus twice the data size, so 10 items at 20 give 20..40.
     * Entries that are not Data are dropped by the cast.
     */
    fun mergeAds(data: List<Data>, startIndex: Int, scene: AppScene): List<Data> {
        if (startIndex == 0) ExposeTracker.instance.resetListView(scene.name)
        return data.toMutableList().apply {
            if (isNotEmpty()) {
                val mergeRange = startIndex..(startIndex + size * 2)
                val adHolders = adHelper?.filterAdHolders(mergeRange.first, mergeRange.last) ?: listOf()
                @Suppress("UNCHECKED_CAST")
                AdHolderHelper.mergeAdHoldersIntoPartData(this as MutableList<Data?>, adHolders.mapNotNull { it as? Data }, startIndex)
            }
        }
    }

    fun loadAdsNoScroll(activity: Activity?, position: Int, offset: Int, curBlockCount: Int, adCount: Int = 6) {
        adHelper?.loadSdkAdsInListNoScroll(activity, position, adPlace, offset, curBlockCount, adCount)
    }

    fun loadAdsWithScroll(
        activity: Activity?,
        position: Int,
        scrollState: ScrollState,
        offset: Int,
        curBlockCount: Int,
        adCount: Int = 10
    ) {
        adHelper?.loadSdkAdsInListWithScroll(
            activity,
            position,
            adPlace,
            scrollState.direction,
            offset,
            curBlockCount,
            adCount
        )
    }

    fun resumeAds() {
        adHelper?.resume()
    }
}
