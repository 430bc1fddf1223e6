/*
 * Caches ad holders as Gson JSON in one private SharedPreferences file, either a single holder or
 * a list per place. Each store call writes the JSON under a prefixed place key and the current
 * time under that key plus a time suffix. The matching get call reads that time first and treats
 * the entry as missing once it is older than the given range. Reads drop holders whose adPlace is
 * null or blank. Parse and write errors are logged and swallowed, giving null, an empty list or no
 * write.
 */
package com.belvotro.baggins.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.belvotro.baggins.IAdHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AdStorage {
    const val TAG = "AdStorage"

    /**
     * A non-positive range like this one skips the age check in both get methods.
     */
    const val EXPIRE_TIME_FOREVER = -1L

    const val EXPIRE_TIME_ONE_DAY_IN_MS = 24 * 60 * 60 * 1000L

    const val PREFIX_AD_SINGLE_CACHE = "ad_single_cache_"

    const val PREFIX_AD_LIST_CACHE = "ad_list_cache_"

    const val SUFFIX_CACHE_TIME = "_cache_time"

    const val ROOT_DIR_AD_CACHE = "ad_cache"

    fun adStorageSharedPref(context: Context): SharedPreferences {
        return context.getSharedPreferences(ROOT_DIR_AD_CACHE, Context.MODE_PRIVATE)
    }

    /**
     * @param validTimeRange in ms. value not greater than 0 represents valid forever.
     */
    inline fun <reified H : IAdHolder> getAdByPlace(
            context: Context,
            adPlace: String,
            validTimeRange: Long
    ): H? {
        // 获取上次请求时间
        val sharedPref = adStorageSharedPref(context)
        // With no stored time the default 0 makes any positive range expired; for example, 0 +
        // 86400000 is far below the current time.
        val lastCacheTime = sharedPref.getLong(PREFIX_AD_SINGLE_CACHE + adPlace + SUFFIX_CACHE_TIME, 0L)

        if (validTimeRange > 0L && lastCacheTime + validTimeRange < System.currentTimeMillis()) {
            // cache is out of date.
            return null
        }

        val adCache = adStorageSharedPref(context).getString(PREFIX_AD_SINGLE_CACHE + adPlace, null)
        if (adCache != null) {

            try {
                // Reified H gives Gson the concrete holder class from the call site, which is why
                // this method must be inline.
                val adHolder = Gson().fromJson(adCache, H::class.java)

                if (adHolder.adPlace.isNullOrBlank()) {
                    return null
                } else {
                    return adHolder
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e(TAG, "parse adHolder error.")
            }
        }
        return null
    }

    /**
     * from cache.
     */
    inline fun <reified H: IAdHolder> getAdsByPlace(
            context: Context,
            adPlace: String,
            validTimeRange: Long
    ): List<H> {
        // 获取上次请求时间
        val sharedPref = adStorageSharedPref(context)
        val lastCacheTime = sharedPref.getLong(PREFIX_AD_LIST_CACHE + adPlace + SUFFIX_CACHE_TIME, 0L)

        if (validTimeRange > 0L && lastCacheTime + validTimeRange < System.currentTimeMillis()) {
            // cache is out of date.
            return emptyList()
        }

        val listCache = adStorageSharedPref(context).getString(PREFIX_AD_LIST_CACHE + adPlace, null)
        if (listCache != null) {
            try {
                // The anonymous TypeToken subclass captures List<H> with the reified H, so Gson
                // knows which element class to build.
                val adHolderListType = object : TypeToken<List<H>>() {}.type
                val result = Gson().fromJson<List<H>>(listCache, adHolderListType)
                // Copies into a new list and skips holders with a null or blank adPlace; if every
                // holder is skipped, the caller gets an empty list, as on a miss.
                return ArrayList<H>().apply {
                    result.forEach { adHolder: H ->
                        if (adHolder.adPlace.isNullOrBlank()) {
                            // do nothing
                        } else {
                            add(adHolder)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e(TAG, "generate json string error.")
            }
        }
        return emptyList()
    }

    /**
     * store ad holder to cache
     */
    fun <H: IAdHolder> storeAdByPlace(context: Context, adPlace: String, adHolder: H) {
        try {
            // JSON and timestamp go into one editor, so commit writes them together and blocks the
            // calling thread until the write is done.
            val adHolderJson = Gson().toJson(adHolder)
            adStorageSharedPref(context).edit().apply {
                putString(PREFIX_AD_SINGLE_CACHE + adPlace, adHolderJson)
                putLong(PREFIX_AD_SINGLE_CACHE + adPlace + SUFFIX_CACHE_TIME, System.currentTimeMillis())
                commit()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e(TAG, "save cache to shared preferences error.")
        }
    }

    /**
     * store ad holder list to cache
     */
    fun <H: IAdHolder> storeAdsByPlace(context: Context, adPlace: String, adHolders: List<H>) {
        try {
            // Uses the same layout as storeAdByPlace but under the list prefix, so a single entry
            // and a list entry for one place never overwrite each other.
            val adHolderList = Gson().toJson(adHolders)
            adStorageSharedPref(context).edit().apply {
                putString(PREFIX_AD_LIST_CACHE + adPlace, adHolderList)
                putLong(PREFIX_AD_LIST_CACHE + adPlace + SUFFIX_CACHE_TIME, System.currentTimeMillis())
                commit()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e(TAG, "save cache to shared preferences error.")
        }
    }
}
