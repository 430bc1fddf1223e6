/*
 * Keeps an in-memory cache of ad models grouped first by ad place and then by ad id, and starts
 * batch fetches of ad configuration for fixed groups of places. cacheAdModels fills the two-level
 * map, and getAdInfoById searches it. Every entry point except cacheAdModels checks the optional
 * delegate in AdHolderHelper first. The fetch callbacks only log when a batch comes back empty or
 * null.
 */
package com.ralviria.main.repo

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.tyrande.DTrace
import com.ralviria.main.ad.AdDataProvider
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.AdInfoModel

object AdRepository {
    // [adPlace] -> [adId] -> [adInfo]
    private val adsByPlace = ArrayMap<String, ArrayMap<String, AdInfoModel>>()

    /**
     * Scans the places in the outer map's iteration order and returns the first model with a
     * matching id. An empty id, disabled ads or an id not found all give null.
     */
    fun getAdInfoById(adId: String): AdInfoModel? {
        // Ads count as enabled unless a delegate is set and reports them disabled
        val adConst = AdHolderHelper.adConst
        if ((adConst == null || adConst.enabled()) && TextUtils.isEmpty(adId).not()) {
            adsByPlace.values.forEach { ads ->
                if (ads.containsKey(adId)) {
                    return ads[adId]
                }
            }
        }
        return null
    }

    /**
     * Returns the live backing map itself, so callers see later cache updates and can change the
     * cache directly.
     */
    val adInfoMap: ArrayMap<String, ArrayMap<String, AdInfoModel>>
        get() = adsByPlace

    /**
     * Requests one batch covering six places; splash and the places fetched by
     * loadAdConfigExceptSplash2 are excluded.
     */
    fun loadAdConfigExceptSplash1() {
        val adConst = AdHolderHelper.adConst
        if (adConst == null || adConst.enabled()) {
            AdDataProvider.Builder().addPlace("ap_001")
                    .addPlace("ap_003")
                    .addPlace("ap_002")
                    .addPlace("ap_007")
                    .addPlace("ap_010")
                    .addPlace("ap_021")
                    .build().fetchAds { adsList ->
                        if (adsList.isNullOrEmpty()) {
                            DTrace.event(BaseApplication.context, "ADS", "DEBUG", "no ads found in batch query")
                        }
                    }
        }
    }

    /**
     * Requests the second batch of fourteen places, with no overlap with the first batch.
     */
    fun loadAdConfigExceptSplash2() {
        val adConst = AdHolderHelper.adConst
        if (adConst == null || adConst.enabled()) {
            AdDataProvider.Builder().addPlace("ap_004")
                    .addPlace("ap_005")
                    .addPlace("ap_006")
                    .addPlace("ap_008")
                    .addPlace("ap_009")
                    .addPlace("ap_012")
                    .addPlace("ap_013")
                    .addPlace("ap_014")
                    .addPlace("ap_015")
                    .addPlace("ap_016")
                    .addPlace("ap_017")
                    .addPlace("ap_018")
                    .addPlace("ap_019")
                    .addPlace("ap_020")
                    .build().fetchAds { adsList ->
                        if (adsList.isNullOrEmpty()) {
                            DTrace.event(BaseApplication.context, "ADS", "DEBUG", "no ads found in batch query")
                        }
                    }
        }
    }

    /**
     * A null list does nothing, and models with an empty place are skipped. Within one place the
     * first model stored for an id wins, so caching ids A, A for place P keeps the first A. A
     * model for a new place creates that place's inner map.
     */
    fun cacheAdModels(adModels: List<AdInfoModel>?) {
        adModels?.forEach { ad ->
            if (TextUtils.isEmpty(ad.adPlace).not()) {
                if (adsByPlace.containsKey(ad.adPlace)) {
                    adsByPlace[ad.adPlace]?.apply {
                        if (containsKey(ad.adId).not()) {
                            put(ad.adId, ad)
                        }
                    }
                } else {
                    val ads = ArrayMap<String, AdInfoModel>()
                    ads[ad.adId] = ad
                    adsByPlace[ad.adPlace] = ads
                }
            }
        }
    }
}
