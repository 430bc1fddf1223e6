/*
 * Keeps one in-memory cache of ad models grouped by ad place and then by ad id, plus holders for
 * ads shown on screen, and exposes the "ad_cache" preferences. fetchAdByPlace answers from that
 * cache when every requested place is present. Otherwise it requests the list, stores the result
 * through cacheAds, and only then calls the callback. getAdById searches the same per-place maps.
 * addAdHolder sorts holders by their place, either into per-place lists or into a single slot per
 * place.
 */
package com.ralviria.main.ad.helper

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import com.ralviria.main.ad.model.EnlargeVideoAdHolder
import com.ralviria.main.ad.model.WooBlogItemAdHolder
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.data.OceanEngineModel
import com.ralviria.main.data.api.Ads
import com.ralviria.main.view.gallery.ad.BrowserVideoAdHelper
import com.ralviria.winston.Net
import lib.ad.holder.AdHolder
import lib.kit.core.ad.model.AdModel
import lib.kit.core.log.Logger

object AdRepo {

    /**
     * Outer key is the ad place, inner key is the ad id; only cacheAds writes to it.
     */
    private val adsByPlace = arrayMapOf<String, ArrayMap<String, AdModel>>()
    private val adHoldersById = arrayMapOf<String, AdHolder>()
    private val adHolderLists = arrayMapOf<String, MutableList<AdHolder>>()

    private val adCacheSharedPref by lazy {
        BaseApplication.getContext().getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
    }

    fun getAdCachePrefs(): SharedPreferences {
        return adCacheSharedPref
    }

    /**
     * 获取广告列表后缓存
     */
    fun cacheAds(list: List<AdModel>?, refresh: Boolean) {
        list?.forEach { ad ->
            if (ad.place.isNullOrEmpty()) return@forEach

            val place = ad.place

            if (adsByPlace.containsKey(place)) {
                adsByPlace[place]?.apply {
                    // An id already cached for this place keeps its old model unless refresh is
                    // true, so a list holding the same id twice with refresh false keeps the
                    // first.
                    if (!containsKey(ad.id) || refresh) {
                        put(ad.id, ad)
                    }
                }
            } else {
                val adArray = arrayMapOf<String, AdModel>()
                adArray[ad.id] = ad
                adsByPlace[place] = adArray
            }
        }
    }

    /**
     * fetch ad list by ad place ids
     * [refresh] fetch again even if already cached
     */
    fun fetchAdByPlace(
        adPlaces: String,
        refresh: Boolean,
        callback: ((List<AdModel>?) -> Unit)?
    ) {
        val places = adPlaces.split(",")
            .takeIf { it.isNotEmpty() }
        // Splitting "a,b" gives places a and b; the cache path is taken only if both are already
        // keys of adsByPlace.
        val hasPlaceNotCached = places?.any { !adsByPlace.containsKey(it) } ?: false

        // If one of the ad place data not cached or want to refresh
        if (hasPlaceNotCached || refresh) {
            // One request carries the whole comma-separated string, and the response is cached
            // before the callback sees it.
            Net.request(fetch = { Net.create(Ads::class.java).getAdList(adPlaces) },
                onSuccess = { resp ->
                    cacheAds(resp.data, refresh)
                    callback?.invoke(resp.data)
                },
                onFailure = { throwable ->
                    Logger.error("fetch ad by location failed...", "AdRepo", false, throwable)
                    callback?.invoke(null)
                }
            )
        } else {
            if (callback == null) return
            val adList = mutableListOf<AdModel>()
            // The answer joins the cached models of every requested place, in the order the places
            // were given.
            places?.forEach { place ->
                adsByPlace[place]?.values?.let { value -> adList.addAll(value) }
            }
            callback(adList)
        }
    }

    /**
     * 通过id获取广告信息
     */
    fun getAdById(adId: String): AdModel? {
        if (TextUtils.isEmpty(adId)) return null
        // Returns the first match while walking the places, so an id cached under two places
        // resolves to whichever map comes first.
        adsByPlace.forEach {
            if (it.value!!.containsKey(adId)) {
                return it.value[adId]
            }
        }
        return null
    }

    /**
     * Returns the live map itself, so changes made by callers change the repository's state.
     */
    fun getAdHoldersById(): ArrayMap<String, AdHolder> {
        return adHoldersById
    }

    fun getAdHolderLists(): ArrayMap<String, MutableList<AdHolder>> {
        return adHolderLists
    }

    fun clearAdHolderLists() {
        adHolderLists.clear()
    }

    fun trackAdPlace(context: Context?, adPlace: String, source: String?, position: Int) {
        //TODO
    }

    /**
     * 处理广告holder
     */
    fun addAdHolder(adHolder: AdHolder) {
        when (val place = adHolder.adPlace) {
            "ap_001", "ap_002", "ap_003", "ap_007" -> {
                // List places collect every holder added for them; the cast fails for any holder
                // that is not a WooBlogItemAdHolder.
                val value = if (adHolderLists.containsKey(place)) {
                    adHolderLists[place]!!
                } else {
                    mutableListOf()
                }
                value.add(adHolder as WooBlogItemAdHolder)
                adHolderLists[place] = value
            }
            "ap_006" -> {
                // Only the latest holder per place is kept, and for this place its video ad is
                // requested at once.
                adHoldersById[place] = adHolder
                BrowserVideoAdHelper.requestVideoAd(adHolder as EnlargeVideoAdHolder)
            }
            "ap_004", "ap_005" -> adHoldersById[place] = adHolder
        }
    }

    /**
     * 向OceanEngine发送数据
     */
    fun sendDataToOceanEngine(oceanEngineModel: OceanEngineModel) {
        Net.request(fetch = { Net.create(Ads::class.java).sendDataToOceanEngine(oceanEngineModel) })
    }
}
