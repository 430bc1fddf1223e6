package com.ralviria.main.util

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.ralviria.main.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import prefs.SpUtils

object LocationUtils {

    /**
     * Returned when the live lookup throws. It is not written to the cache.
     */
    var defaultCity: String? = "上海市"

    private var geocoder: Geocoder? = null

    private val task by lazy { LocationTask(BaseApplication.context) }

    /**
     * Runs on first access to LocationUtils, so the task is created and scheduled then.
     */
    init {
        task.scheduleRepeating()
    }

    /**
     * 获取所在城市，可能为null
     */
    @JvmStatic
    suspend fun Context.getCityName(): String? {
        val city = try {
            // 使用上次保存的位置信息
            val curMillis = System.currentTimeMillis()
            val saveMillis = SpUtils.getString("key_current_city_save_millis", context = this)?.toLong() ?: 0L
            // The cache stays valid for 24 hours (1000*60*60*24 = 86,400,000 ms). With no saved
            // time, saveMillis is 0, so the cache counts as stale.
            if (curMillis - saveMillis < 1000 * 60 * 60 * 24) {
                val cache = SpUtils.getString("key_current_city", context = this)
                // An empty cached city is skipped, so a lookup that found no city is retried on
                // the next call.
                if (!cache.isNullOrEmpty()) {
                    this@LocationUtils.logInfo("#cache_city: $cache", "LocationUtils")
                    return cache
                }
            }

            if (null == geocoder) {
                geocoder = Geocoder(this)
            }
            //  get local position information
            val location =
                this.getLocation() ?: throw NullPointerException("Location is null")
            //  get address list
            val list = geocoder?.getFromLocation(
                location.latitude, location.longitude, 1
            ) ?: throw NullPointerException("Address list is null")
            //  Get the address information in the address list.
            val address = list.getOrNull(0)
            address?.locality
        } catch (ex: Throwable) {
            // Any failure here returns defaultCity and leaves the cache as it was.
            this@LocationUtils.logError("Fail to get the city in realtime: ${ex.message}", "LocationUtils")
            return defaultCity
        }

        // Cache the city info
        SpUtils.putString("key_current_city", city ?: "", context = this)
        SpUtils.putString("key_current_city_save_millis", System.currentTimeMillis().toString(), context = this)

        this@LocationUtils.logInfo("Succeed to get the city and save", "LocationUtils")
        return city
    }

    /**
     * 获取所在经纬度
     */
    @JvmStatic
    suspend fun Context.getLocation(): Location? = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO so the lookup stays off the caller's thread, which may be the main
        // thread blocked in runBlocking. A fix not found within 10 seconds gives null.
        withTimeoutOrNull(10_000) { task.getLocation(this@getLocation) }
    }
}
