/*
 * AdRepo keeps ads from the network in an in-memory map keyed by place and then by ad id, and
 * stores serialized ad holders per location in a private SharedPreferences file along with a save
 * time. fetchAdByPlace answers from the map when every requested place is already present.
 * Otherwise it asks the server and merges the reply through saveAdInfoToRepo. storeAdCacheByPlace
 * writes the holder JSON and its timestamp together, and isCacheDataExpired reads that timestamp
 * back. Reports and id queries always go to the network.
 */
package com.ralviria.main.data.repo

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.data.api.Ads
import com.ralviria.winston.Net
import core.kit.base.ad.listener.AdQueryListener
import core.kit.base.ad.params.AdParams
import core.kit.base.ad.model.AdHolder
import core.kit.base.ad.model.AdInfo
import core.kit.base.util.AdCodec
import core.kit.base.util.logError
import core.kit.base.util.toJson

object AdRepo {
  const val TAG = "AdRepo"

  /**
   * Appended to a location to form its timestamp key, so "ap_000" saves its time under
   * "ap_000_expire_date".
   */
  const val AD_EXPIRE_SUFFIX_OLD = "_expire_date"

  val adCacheSharedPref: SharedPreferences by lazy {
    BaseApplication.getApplication().getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
  }

  // Only the "ap_000" place keeps a timestamp; every other place counts as expired.
  private fun getExpireDateByPlace(adPlace: String): Long = when (adPlace) {
    "ap_000" -> adCacheSharedPref.getLong(
      adPlace + AD_EXPIRE_SUFFIX_OLD,
      0L
    )
    else -> 0L
  }

  /**
   * If one ad id is listed under two places, it is held once in each inner map.
   */
  private val mRepo = arrayMapOf<String, ArrayMap<String, AdInfo>>()

  private fun saveAdInfoToRepo(adInfoModels: List<AdInfo>?, refresh: Boolean) {
    adInfoModels?.forEach {
      if (TextUtils.isEmpty(it.place)) {
        return@forEach
      }

      if (mRepo.containsKey(it.place)) {
        mRepo[it.place]?.run {
          // An existing entry is replaced only when refresh is set, so without refresh the first
          // copy stored stays.
          if (containsKey(it.id).not() || refresh) {
            this[it.id] = it
          }
        }
      } else {
        mRepo[it.place] = arrayMapOf(
          it.id to it
        )
      }
    }
  }

  fun fetchAdByPlace(adPlace: String, refresh: Boolean = false, onSuccess: ((List<AdInfo>?) -> Unit)? = null) {
    val places = adPlace.split(",").let { list ->
      list.takeIf { it.isNotEmpty() }
    }

    // A single absent place forces a request, so "a,b" with only "a" cached calls the server for
    // both. If the request fails, onSuccess is never called.
    val needRefreshByMissingKey = places?.all { mRepo.contains(it) }?.not() ?: false

    if (needRefreshByMissingKey || refresh) {
      Net.request({
        Net.getService(Ads::class.java).getAdList(adPlace)
      }, onSuccess = {
        saveAdInfoToRepo(it.data, refresh)
        onSuccess?.invoke(it.data)
      }, onFailure = {
        logError("fetch ad by location failed...", TAG, throwable = it)
      })
    } else {
      onSuccess?.invoke(
        arrayListOf<AdInfo>().apply {
          // Results are joined in the order of the split, so a place named twice contributes its
          // ads twice.
          places?.forEach {
            this.addAll(mRepo[it]?.values ?: listOf())
          }
        }
      )
    }
  }

  fun adsReport(uniqueId: String, dealId: String, source: Int, onSuccess: (Any) -> Unit, onFailure: (Throwable) -> Unit) {
    Net.request(
      {
        Net.getService(Ads::class.java).adsReport(uniqueId, dealId, source)
      },
      onSuccess = {
        when (val data = it.data) {
          // A reply without data is passed to onFailure instead of onSuccess.
          null -> onFailure(NullPointerException("response returns null!"))
          else -> onSuccess(data)
        }
      },
      onFailure = onFailure
    )
  }

  fun queryByAdIds(ids: String?, listener: AdQueryListener? = null) {
    if (ids.isNullOrBlank()) {
      listener?.onFailure()
      return
    }

    Net.request({
      Net.getService(Ads::class.java).getAdListWithId(
        AdParams.create().apply {
          put("ad_ids", ids)
        }
      )
    }, onSuccess = {
      val list = it.data?.list
      if (list != null && listener != null) {
        // A missing list is also reported as a failure.
        listener.onSuccess(list)
      } else {
        listener?.onFailure()
      }
    }, onFailure = {
      logError("fetch ads by ids error...", TAG, throwable = it)
      listener?.onFailure()
    })
  }

  fun getAdInfoFromRepoByAdId(adId: String): AdInfo? {
    if (TextUtils.isEmpty(adId)) {
      return null
    }

    // Places are scanned in map order, and the first place holding the id supplies the result.
    for (place in mRepo.values) {
      if (place.containsKey(adId)) {
        return place[adId]
      }
    }

    return null
  }

  fun isCacheDataExpired(adLocation: String): Boolean {
    val expireDate = getExpireDateByPlace(adLocation)
    // The window is 86,400,000 ms (one day), and a location that was never stored reads 0, so it
    // counts as expired.
    return expireDate + 24 * 60 * 60 * 1000 < System.currentTimeMillis()
  }

  /**
   * Being reified lets AdCodec decode into the caller's concrete holder type, and any decode error
   * returns null.
   */
  inline fun <reified H : AdHolder> getAdCacheByPlace(location: String): H? {
    val json = adCacheSharedPref.getString(location, null) ?: return null
    try {
      val adactivity = AdCodec.toModel<H>(json)
      return adactivity
    } catch (e: Throwable) {
      e.printStackTrace()
      logError(e.toString(), TAG, throwable = e)
      return null
    }
  }

  fun <H : AdHolder> storeAdCacheByPlace(location: String, adHolder: H) {
    try {
      // The JSON and its timestamp go through one editor, so apply commits both together in the
      // background.
      adCacheSharedPref.edit().putString(location, adHolder.toJson()).let {
        it.putLong(location + AD_EXPIRE_SUFFIX_OLD, System.currentTimeMillis())
      }.apply()
    } catch (e: Throwable) {
      e.printStackTrace()
      logError(e.toString(), TAG, throwable = e)
    }
  }

}
