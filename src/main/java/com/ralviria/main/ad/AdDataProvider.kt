/*
 * Fetches ad records for a set of places from a remote service, turns them into ad holders and
 * stores some of them as JSON in shared preferences. The Builder collects place names, and
 * fetchAds joins them into one string for fetchAdByPlace. That method runs the request on the IO
 * dispatcher, caches the models through AdRepository, and reports the list on the main thread, or
 * null on failure. fetchAds then groups the holders by place, writes per-place caches with a
 * timestamp, and passes every holder it created to its own callback.
 */
package com.ralviria.main.ad

import adapi.AdApi
import app.ad.holder.AdHolderRegistry
import android.content.Context
import android.util.Log
import com.belvotro.baggins.IAdHolder
import com.belvotro.voljin.DUniqueDeviceManager
import com.google.gson.Gson
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Instances come only from Builder.build, and they read the place list from that builder whenever
 * fetchAds runs.
 */
class AdDataProvider private constructor(private val builder: Builder) {

    fun fetchAds(callback: (List<IAdHolder>) -> Unit) {
        // On failure the list is null, so the loop below is skipped and the callback receives an
        // empty list.
        fetchAdByPlace(builder.joinPlaces()) { list ->
            val adHolders = mutableListOf<IAdHolder>()
            val adHolderMap = mutableMapOf<String, MutableList<IAdHolder>?>()
            // An item is dropped if the registry has no builder for it or if its builder returns
            // no holder.
            list?.forEach { item ->
                AdHolderRegistry.instance.findBuilder(item)?.createHolder(item)?.let { holder ->
                    adHolders.add(holder)

                    // Holders are grouped by the place each holder reports, and each group keeps
                    // the response order.
                    var items = adHolderMap[holder.getAdPlace()]
                    if (items == null) {
                        items = mutableListOf()
                        adHolderMap[holder.getAdPlace()] = items
                    }
                    items.add(holder)
                }
            }

            for (entry in adHolderMap) {
                if (entry.value?.isNotEmpty() == true) {
                    when (entry.key) {
                        // These places cache only their first ad
                        "ap_000",
                        "ap_015" -> {
                            val context = BaseApplication.context
                            // Only the first holder is stored; if ap_000 has three holders, the
                            // other two are not cached.
                            val holder = entry.value!![0]
                            // runCatching keeps a serialization or storage error from skipping the
                            // remaining places and the final callback.
                            runCatching {
                                val json = Gson().toJson(holder)
                                val sharedPreferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                                val editor = sharedPreferences.edit()
                                // The key includes the place, so each fetch overwrites that
                                // place's earlier cache and time.
                                editor.putString("ad_single_cache_" + entry.key, json)
                                editor.putLong("ad_single_cache_" + entry.key + "_cache_time", System.currentTimeMillis())
                                // The launch uses Dispatchers.Main, so this synchronous commit
                                // runs on the main thread.
                                editor.commit()
                            }.onFailure {
                                it.printStackTrace()
                                Log.e("AdStorage", "save cache to shared preferences error.")
                            }
                        }
                        // These places cache the whole ad list
                        "ap_001",
                        "ap_002",
                        "ap_003",
                        "ap_004",
                        "ap_005",
                        "ap_006",
                        "ap_007",
                        "ap_008",
                        "ap_009",
                        "ap_010",
                        "ap_012",
                        "ap_013",
                        "ap_014",
                        "ap_016",
                        "ap_017",
                        "ap_018",
                        "ap_019",
                        "ap_020",
                        "ap_021" -> {
                            val context = BaseApplication.context
                            runCatching {
                                val json = Gson().toJson(entry.value)
                                val sharedPreferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                                val editor = sharedPreferences.edit()
                                editor.putString("ad_list_cache_" + entry.key, json)
                                editor.putLong("ad_list_cache_" + entry.key + "_cache_time", System.currentTimeMillis())
                                editor.commit()
                            }.onFailure {
                                it.printStackTrace()
                                Log.e("AdStorage", "save cache to shared preferences error.")
                            }
                        }
                    }
                }
            }

            // Holders for places in neither branch are not cached, but they are still passed here
            // in response order.
            callback(adHolders)
        }
    }

    fun fetchAdByPlace(adPlaces: String?, callback: ((List<AdInfoModel>?) -> Unit)?) {
        // A missing or blank version name returns before any request, and the callback is never
        // called.
        val verName = InfoUtils.instance.appVersionName ?: return
        if (verName.isBlank())
            return

        val deviceInfo = DUniqueDeviceManager.getDeviceInfo(BaseApplication.context)
        // If there is no device info, the request still goes out with an empty device id.
        val deviceId = deviceInfo?.uniqueId ?: ""

        // The scope is created for each call and not kept, so nothing here can cancel the request.
        CoroutineScope(Dispatchers.Main).launch {
            var result: Outcome<ResponseModel<List<AdInfoModel>>> = withContext(Dispatchers.Main) {
                try {
                    // Any exception from creating the service or from the call becomes a Failure
                    // instead of escaping the coroutine.
                    Outcome.Success(withContext(Dispatchers.IO) {
                        val adsService = Net.create(AdApi::class.java)
                        adsService.getAds(adPlaces, verName, deviceId)
                    })
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }
            if (result is Outcome.Success) {
                try {
                    val adList = result.model
                    adList.logDebug("adList returned.")
                    AdRepository.cacheAdModels(adList.data)
                    callback?.invoke(adList.data)
                } catch (e: Exception) {
                    result = Outcome.Failure(e)
                }
            }
            if (result is Outcome.Failure) {
                val exception = result.exception
                exception.logError("fetch ad by location failed...", upload = true, throwable = exception)
                callback?.invoke(null)
            }
        }
    }

    class Builder {
        /**
         * The list stays null until the first addPlace, and joinPlaces treats null and empty the
         * same way.
         */
        private var places: MutableList<String>? = null

        /**
         * Duplicates are kept and appear twice in the joined string.
         */
        fun addPlace(place: String): Builder {
            if (places == null) {
                places = mutableListOf()
            }
            places?.add(place)
            return this
        }

        fun build(): AdDataProvider = AdDataProvider(this)

        /**
         * For example, places ap_001 and ap_002 join to "ap_001,ap_002", and no places gives an
         * empty string.
         */
        fun joinPlaces(): String {
            val sb = StringBuilder()
            val list = this.places
            if (!list.isNullOrEmpty()) {
                for (i in list.indices) {
                    val place = list[i]
                    sb.append(place)
                    if (i != list.size - 1) {
                        sb.append(",")
                    }
                }
            }
            return sb.toString()
        }
    }
}
