/*
 * Collects device status for widgets: battery level, free storage, screen brightness, Wi-Fi,
 * hotspot and Bluetooth on/off, cell signal quality, and current weather. One shared object holds
 * system-service handles obtained from BaseApplication.context when the object is first touched,
 * so that context must already be set by then. Each read or update method queries the system,
 * stores its result in the matching nullable field and returns it, so those fields stay null until
 * their method has run once. Weather goes from the city name through the WeatherApi service into a
 * cache that getWeather refreshes at most about once a minute.
 */
package com.ralviria.main.superwidget

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat
import api.WeatherApi
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.WeatherModel
import com.ralviria.main.util.LocationUtils
import com.ralviria.main.util.fastLazy
import com.ralviria.main.util.printLog
import com.ralviria.winston.Net
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Implements Serializable, but all of its state lives in this single process-wide instance.
 */
object WidgetEventData : Serializable {

    /**
     * Service handles are resolved once at object initialization and reused by every later call.
     */
    private val telephonyManager =
        BaseApplication.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    private val wifiManager =
        BaseApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val bluetoothManager =
        BaseApplication.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    private val batteryManager =
        BaseApplication.context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    /**
     * The Retrofit-style service is built on first weather fetch, not at object initialization.
     */
    val weatherService by fastLazy { Net.create(WeatherApi::class.java) }

    /**
     * Starts at 0, so the first getWeather call always sees more than a minute elapsed and
     * fetches.
     */
    private var lastFetchTime: Long = 0
    /**
     * Volatile because it is written inside the IO dispatcher and read back on the calling thread.
     */
    @Volatile
    private var weatherCache = WeatherModel()

    /**
     * Never throws for fetch errors: a missing city, a null data payload or any network exception
     * is logged and turned into an empty WeatherModel.
     */
    suspend fun tryFetchWeather(context: Context): WeatherModel {
        return runCatching {
            val city = LocationUtils.getCityName(context)
            if (city.isNullOrEmpty()) {
                // Thrown only to reach the shared onFailure log path below; it is caught by
                // runCatching.
                throw NullPointerException("location data is null")
            }
            weatherService.getWeather(city).data
                ?: throw NullPointerException("weather data is null")
        }.onFailure { exception ->
            printLog("Fail to fetch the weather: ${exception.message}", "WidgetEventData")
        }.getOrElse {
            WeatherModel()
        }
    }

    var isForceUpdate: Boolean = false

    var batteryLevel: Int? = null
    fun updateWifiApState(state: Boolean?) {
    }

    /**
     * BATTERY_PROPERTY_CAPACITY yields the remaining charge as a percentage, which is also cached
     * in batteryLevel.
     */
    fun readBatteryLevel(): Int {
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            .also { batteryLevel = it }
    }

    var availableStoragePercent: Int? = null

    fun updateAvailableStoragePercent(): Int {
        val sd = Environment.getExternalStorageDirectory().path
        val statFs = StatFs(sd)
        val blockSize = statFs.blockSizeLong
        val totalBlocks = statFs.blockCountLong
        val availBlocks = statFs.availableBlocksLong
        val freeBlocks = statFs.freeBlocksLong
        // Multiplies before dividing so integer division keeps whole percents; Long math avoids
        // overflow. Example: 2,500 available of 10,000 blocks gives 250,000 / 10,000 = 25.
        val availPercent = ((availBlocks * 100) / totalBlocks).toInt()
        val freePercent = ((freeBlocks * 100) / totalBlocks).toInt()
        // Bytes; the log divides by 1024 three times, truncating to whole gigabytes.
        val totalSpace = blockSize * totalBlocks
        Log.e("WidgetEventData", "总大小:" + totalSpace / 1024 / 1024 / 1024 + "GB")
        Log.e(
            "WidgetEventData",
            "freePercentage:${freePercent},availPercentage:${availPercent}"
        )
        // Returns the available share, which counts only blocks usable by apps, not the free
        // share.
        availableStoragePercent = availPercent
        return availPercent
    }

    var brightnessPercent: Int? = null
        private set

    /**
     * Scales the current system brightness against the device's configured maximum. Example:
     * brightness 128 with maximum 255 gives 12,800 / 255 = 50 after integer division.
     */
    fun readBrightnessPercent(context: Context): Int {
        val contentResolver = context.contentResolver
        val screenBrightness =
            Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        val resources = context.resources
        // The maximum comes from a framework integer resource looked up by name in the android
        // package.
        val metaId = resources.getIdentifier(
            "config_screenBrightnessSettingMaximum",
            "integer",
            "android"
        )
        val maxBrightness = resources.getInteger(metaId)
        Log.e("WidgetEventData", "getSystemBrightness:current brightness $screenBrightness")
        Log.e("WidgetEventData", "getSystemBrightness:maxBrightness $maxBrightness")
        val brightnessPercent = screenBrightness * 100 / maxBrightness
        WidgetEventData.brightnessPercent = brightnessPercent
        return brightnessPercent
    }

    /**
     * Blocks the calling thread until any needed fetch finishes, while the network work itself
     * runs on Dispatchers.IO.
     */
    fun getWeather(context: Context): WeatherModel = runBlocking {
        val now = System.currentTimeMillis()
        // Example: a fetch at t = 0 and a call at t = 59,999 ms reuse the cache unless it is still
        // default; a call at t = 60,000 ms refetches.
        val shouldUpdate = now - lastFetchTime >= 60 * 1000L
        if (shouldUpdate || weatherCache.isDefault) {
            withContext(Dispatchers.IO) {
                weatherCache = tryFetchWeather(context)
            }
            // Set even when the fetch failed, because tryFetchWeather returns an empty model
            // instead of throwing; a default result still forces a retry on the next call.
            lastFetchTime = now
        }
        return@runBlocking weatherCache
    }

    fun updateCellSignalState(state: Boolean?) {
    }

    fun updateBluetoothState(state: Boolean?) {
    }

    /**
     * Reflection errors are not caught here and reach the caller as the declared exceptions.
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun isWifiApEnabled(): Boolean {
        // WifiManager.getWifiApState is hidden, so it is called via reflection; 13 means enabled
        return wifiManager.javaClass.getMethod("getWifiApState").invoke(wifiManager) as Int == 13
    }

    fun isBluetoothEnabled(): Boolean {
        return bluetoothManager.adapter.isEnabled
    }

    fun isWifiEnabled(): Boolean {
        return wifiManager.isWifiEnabled
    }

    fun updateWifiState(state: Boolean?) {
    }

    /**
     * Returns false at once without fine location permission, since reading cell info requires it.
     */
    fun isCellSignalOkay(): Boolean {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                BaseApplication.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            return false
        }


        // List to store signal strengths
        val signalStrengths = mutableListOf<Int>()

        // CellInfoNr and CellInfoTdscdma are only available from API 29, so only this branch
        // matches them; the older branch otherwise handles the same types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            telephonyManager.allCellInfo.forEach { cellInfo ->
                when (cellInfo) {
                    is CellInfoCdma -> {
                        // CDMA cells report strength through cdmaDbm rather than dbm.
                        signalStrengths.add(cellInfo.cellSignalStrength.cdmaDbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: cdma:${cellInfo.cellSignalStrength.cdmaDbm}"
                        )
                    }

                    is CellInfoGsm -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: gsm:${cellInfo.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoLte -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: lte:${cellInfo.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoNr -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e("WidgetEventData", "isCellSignalOkay: Nr:${cellInfo.cellSignalStrength.dbm}")
                    }

                    is CellInfoTdscdma -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e("WidgetEventData", "isCellSignalOkay: tdscdma:${cellInfo.cellSignalStrength.dbm}")
                    }

                    is CellInfoWcdma -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e("WidgetEventData", "isCellSignalOkay: wcdma:${cellInfo.cellSignalStrength.dbm}")
                    }
                }
            }
        } else {
            telephonyManager.allCellInfo.forEach { cellInfo ->
                when (cellInfo) {
                    is CellInfoCdma -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.cdmaDbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: cdma:${cellInfo.cellSignalStrength.cdmaDbm}"
                        )
                    }

                    is CellInfoGsm -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: gsm:${cellInfo.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoLte -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: lte:${cellInfo.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoWcdma -> {
                        signalStrengths.add(cellInfo.cellSignalStrength.dbm)
                        Log.e("WidgetEventData", "isCellSignalOkay: wcdma:${cellInfo.cellSignalStrength.dbm}")
                    }
                }
            }
        }

        // Check if any signal strength is greater than or equal to -103 dBm
        return signalStrengths.any { it >= -103 }.also { isUsable ->
            if (isUsable) {
                updateCellSignalState(true)
            }
        }
    }

}
