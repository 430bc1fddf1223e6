/*
 * Fetches ad data for a set of ad places and turns it into AdHolder objects. The Builder collects
 * places, and getConvertedDataList joins them with commas and passes them to fetchAdByPlace. That
 * method either asks the server through Net.call and stores the result in AdRepo, or reads the
 * place maps already held in AdRepo.mRepo. The returned AdInfoModel items are converted by
 * AdHolderFactory and grouped by adPlace. Some places are then written to the "ad_cache"
 * SharedPreferences before the callback receives the flat holder list.
 */
package com.ralviria.main.util.ad

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.data.ad.AdInfoModel
import com.ralviria.main.data.api.Ads
import com.ralviria.main.data.repo.AdRepo
import com.ralviria.winston.Net
import common.ads.holder.AdHolder
import common.app.core.util.AppInfoProvider
import common.app.core.util.Logger
import common.app.core.util.ad.factory.AdHolderFactory

class AdDataProvider private constructor(private val builder: Builder) {

  class Builder {
    /**
     * Stays null until the first addPlace call, so joinPlaces on a fresh Builder returns an empty
     * string.
     */
    private var places: MutableList<String>? = null

    fun addPlace(place: String): Builder {
      if (places == null) {
        places = mutableListOf()
      }
      places!!.add(place)
      return this
    }

    fun build(): AdDataProvider {
      return AdDataProvider(this)
    }

    fun joinPlaces(): String {
      return places?.joinToString(",") ?: ""
    }
  }

  fun fetchAdByPlace(
    adPlaces: String, refresh: Boolean,
    callback: ((List<AdInfoModel>?) -> Unit)?
  ) {
    // split always returns at least one element, so an empty adPlaces string yields [""] and the
    // single key "" is looked up in the repo.
    val list = adPlaces.split(",").takeIf { it.isNotEmpty() }
    // 有一个ad place不在仓库中, 就重新从服务端拉取
    val needFetchData = list?.any { !AdRepo.mRepo.containsKey(it) } ?: false

    // Any place missing from the repo forces a server request even when refresh is false. For
    // "a,b" with only "a" stored, the request is made for both places.
    if (needFetchData || refresh) {
      // If the version name or device id is null or blank, the method returns without invoking the
      // callback, so callers get no result at all.
      val verName = AppInfoProvider.appInfo()
        .appVersionName
        ?.takeIf { it.isNotBlank() } ?: return
      val deviceId = AppInfoProvider.deviceInfo()
        .uniqueId
        ?.takeIf { it.isNotBlank() } ?: return

      Net.call(
        request = {
          Net.create(Ads::class.java)
            .getAdList(
              adPlaces = adPlaces,
              appVersion = verName,
              uniqueId = deviceId
            )
        },
        onSuccess = {
          AdRepo.saveAdInfoToRepo(it.data, forceRefresh = refresh)
          callback?.invoke(it.data)
        },
        onError = { cause ->
          Logger.error(
            msg = "fetch ad by location failed...",
            tag = "AdRepo",
            isRemoteLogNeeded = true,
            cause = cause
          )
          callback?.invoke(null)
        })
    } else {
      // The cached list is built only when a callback exists. It follows the order of the
      // requested places, and places with no repo entry add nothing.
      callback?.let {
        val adList: MutableList<AdInfoModel> = mutableListOf()
        list?.forEach { place ->
          AdRepo.mRepo[place]?.values?.let { models ->
            adList.addAll(models)
          }
        }
        it(adList)
      }
    }
  }

  fun getConvertedDataList(
    refresh: Boolean,
    callback: (List<AdHolder?>) -> Unit
  ) {
    fetchAdByPlace(builder.joinPlaces(), refresh) { list ->
      val adHolderList: MutableList<AdHolder?> = mutableListOf()
      val adPlaceMap = mutableMapOf<String, MutableList<AdHolder?>>()
      // Items with no matching creator, or whose creator returns null, are dropped from both the
      // result list and the per-place grouping.
      list?.forEach { adInfo ->
        AdHolderFactory.instance().creatorFor(adInfo)?.run {
          create(adInfo)?.let { adHolder ->
            adHolderList.add(adHolder)
            if (adPlaceMap[adHolder.adPlace] == null) {
              adPlaceMap[adHolder.adPlace] = mutableListOf()
            }
            adPlaceMap[adHolder.adPlace]?.add(adHolder)
          }
        }
      }
      // 按广告位写入缓存: 部分广告位只缓存第一个广告, 其余缓存整个列表
      for (key in adPlaceMap.keys) {
        adPlaceMap[key]?.run {
          if (this.size > 0) {
            // Places not listed in either branch are returned to the caller but are not written to
            // the preferences cache.
            when (key) {
              "ap_000",
              "ap_004",
              "ap_005",
              "ap_006",
              "ap_008" -> {
                val context = BaseApplication.getAppContext()
                // Only the first holder of the place is cached, under ad_single_cache_<place>,
                // with a matching timestamp key recorded next to it.
                val adHolder = this[0]
                runCatching {
                  val json = Gson().toJson(adHolder)
                  val sharedPreferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                  val editor = sharedPreferences.edit()
                  editor.putString("ad_single_cache_$key", json)
                  editor.putLong("ad_single_cache_${key}_cache_time", System.currentTimeMillis())
                  // commit writes synchronously on whatever thread delivers the fetch callback.
                  editor.commit()
                }.exceptionOrNull()?.let {
                  it.printStackTrace()
                  Log.e("AdStorage", "save cache to shared preferences error.")
                }
              }

              "ap_001",
              "ap_002",
              "ap_003",
              "ap_007" -> {
                val context = BaseApplication.getAppContext()
                runCatching {
                  // The whole holder list for the place is serialized into a single JSON string
                  // under ad_list_cache_<place>.
                  val json = Gson().toJson(this)
                  val sharedPreferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                  val editor = sharedPreferences.edit()
                  editor.putString("ad_list_cache_$key", json)
                  editor.putLong("ad_list_cache_${key}_cache_time", System.currentTimeMillis())
                  editor.commit()
                }.exceptionOrNull()?.let {
                  it.printStackTrace()
                  Log.e("AdStorage", "save cache to shared preferences error.")
                }
              }

              else -> Unit
            }
          }
        }
      }
      // The callback receives the holders of every place in response order, whether or not they
      // were cached.
      callback.invoke(adHolderList)
    }
  }
}
