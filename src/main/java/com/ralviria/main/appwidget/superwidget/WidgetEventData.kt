/*
 * Keeps a single, process-wide snapshot of device state for a widget: brightness, battery,
 * storage, Wi-Fi, hotspot, Bluetooth, mobile data, cell signal and weather. Each refresh method
 * queries a system service or setting, stores the result in the matching public field and returns
 * it, so callers can use the return value or read the field later. The service handles are created
 * once, when the object is first touched, through the application context from BaseApplication.
 * Weather is cached behind a time gate and fetched with runBlocking, so fetchWeather blocks its
 * calling thread. batteryStatus, bluetoothDevice and networkSignalLevel are never set by any
 * method here.
 */
package com.ralviria.main.appwidget.superwidget

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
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

import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.WeatherModel
import com.ralviria.main.repo.WeatherRepo
import com.ralviria.main.util.NumberUtil

import java.io.Serializable
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.runBlocking

import com.ralviria.main.util.logE

object WidgetEventData : Serializable {
    private const val serialVersionUID = -3151314670009663348L
    var brightnessPercent: Int? = null
    /**
     * Time in milliseconds of the last weather fetch attempt. Starting at 0 makes the first
     * elapsed-time check pass.
     */
    private var lastUpdateTime: Long = 0L
    /**
     * These nullable flags stay null until their refresh method runs, so callers can tell "not
     * read yet" apart from false.
     */
    var wifiEnabled: Boolean? = null
    var mobileDataConnected: Boolean? = null
    var bluetoothEnabled: Boolean? = null
    var bluetoothDevice: BluetoothDevice? = null
    var wifiApEnabled: Boolean? = null
    var cellSignalOkay: Boolean? = null
    var networkSignalLevel: Int = 0
    /**
     * Unlike the flags above, these start at 0, so a reader cannot tell "not read yet" apart from
     * a real 0.
     */
    var availableStoragePercent: Int? = 0
    var batteryLevel: Int? = 0
    /**
     * Starts as unknown, so isCharging returns false until a caller assigns a status.
     */
    var batteryStatus: Int = BatteryManager.BATTERY_STATUS_UNKNOWN
    /**
     * The service handles are initialized eagerly through the context getter, so
     * BaseApplication.context must already be set when this object is first accessed.
     */
    val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val bluetoothManager: BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val batteryManager: BatteryManager =
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    /**
     * Nullable. refreshMobileDataConnected treats a null manager as not connected.
     */
    private val connectivityManager: ConnectivityManager? =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    /**
     * Volatile so that a weather result stored on one thread is seen by others. The default model
     * forces the first fetchWeather call to hit the repository.
     */
    @Volatile
    private var cachedWeather = WeatherModel(isDefault = true)

    /**
     * True on API 32 (Android 12L) and below.
     */
    val legacySdk = Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
    private val context: Context
        get() = BaseApplication.context

    /**
     * Only the CHARGING status counts, so FULL or DISCHARGING both give false.
     */
    fun isCharging(): Boolean {
        return batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
    }

    fun refreshBatteryLevel(): Int {
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).also {
            batteryLevel = it
        }
    }

    /**
     * Uses available blocks, which the app can actually use, rather than free blocks, which
     * include reserved space. The free figure is only logged. Example: 253,999 available of
     * 1,000,000 blocks gives 253,999 * 100 / 1,000,000 = 25, truncated.
     */
    fun refreshAvailableStoragePercent(): Int {
        val path: String = Environment.getExternalStorageDirectory().path
        val statfs = StatFs(path)
        val blockSizeLong = statfs.blockSizeLong // 单个扇区大小
        val blockCountLong = statfs.blockCountLong // 扇区总个数
        val availPercentage: Int =
            (statfs.availableBlocksLong * 100L / blockCountLong).toInt()
        val freePercentage: Int = (statfs.freeBlocksLong * 100L / blockCountLong).toInt()
        // The byte total is divided by 1024 three times with integer division, so the logged GB
        // figure is rounded down.
        Log.e("WidgetEventData", "总大小:" + blockSizeLong * blockCountLong / 1024 / 1024 / 1024 + "GB")
        Log.e("WidgetEventData", "freePercentage:$freePercentage,availPercentage:$availPercentage")

        return availPercentage.also {
            availableStoragePercent = it
        }
    }

    /**
     * 获取当前的亮度数值，0~100
     */
    fun refreshBrightnessPercent(context: Context): Int {
        val brightness: Int = Settings.System.getInt(
            context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS
        )
        // The minimum and maximum are looked up at runtime by their framework resource names
        // through getIdentifier.
        val maxBrightness = context.resources.getInteger(
            context.resources.getIdentifier(
                "config_screenBrightnessSettingMaximum", "integer", "android"
            )
        )
        val minBrightness = context.resources.getInteger(
            context.resources.getIdentifier(
                "config_screenBrightnessSettingMinimum", "integer", "android"
            )
        )
        logE("WidgetEventData") { "getSystemBrightness:brightness $brightness" }
        logE("WidgetEventData") { "getSystemBrightness:range [$minBrightness, $maxBrightness]" }

        // 将亮度范围值转换成百分比0~100
        val sliderVal = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            (brightness - minBrightness) * 100 / (maxBrightness - minBrightness)
        } else {
            // On API 28 and above, each value goes through NumberUtil.toSliderValue first. The
            // linear branch above instead gives, for brightness 128 in the range [1, 255], (128 -
            // 1) * 100 / 254 = 50.
            val sliderPos: Int = NumberUtil.toSliderValue(brightness, minBrightness, maxBrightness)
            // The mapped position of the minimum is subtracted from both the numerator and the
            // denominator, so the minimum yields 0 and the maximum yields 100.
            val rangePos: Int = NumberUtil.toSliderValue(minBrightness, minBrightness, maxBrightness)
            (sliderPos - rangePos) * 100 /
                (NumberUtil.toSliderValue(maxBrightness, minBrightness, maxBrightness) - rangePos)
        }

        logE("WidgetEventData") { "getSystemBrightness:sliderVal $sliderVal" }
        return sliderVal.also {
            brightnessPercent = it
        }
    }

    /**
     * Refetches only when at least 60000 ms have passed or the cache still holds the default
     * model. If the repository returns null, the previous model is kept but lastUpdateTime still
     * advances. Example: a success at t=0 means a call at t=30000 returns the cache, and a call at
     * t=60000 fetches again.
     */
    fun fetchWeather(context: Context): WeatherModel = runBlocking {
        val curTime = System.currentTimeMillis()
        if (curTime - lastUpdateTime >= 60000 || cachedWeather.isDefault) {
            cachedWeather = WeatherRepo.getInstance().getWeather(context) ?: cachedWeather
            lastUpdateTime = curTime
        }
        return@runBlocking cachedWeather
    }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun refreshWifiApEnabled(): Boolean {
        // Calls the WifiManager method getWifiApState by reflection and compares the result with
        // 13. A missing method raises NoSuchMethodException to the caller.
        return (wifiManager.javaClass.getMethod("getWifiApState").invoke(wifiManager) as Int == 13)
            .also {
                wifiApEnabled = it
            }
    }

    fun refreshBluetoothEnabled(): Boolean {

        return (bluetoothManager.adapter.isEnabled).also {
            bluetoothEnabled = it
        }
    }

    fun refreshCellSignalOkay(): Boolean {
        // Without fine location permission, the flag is stored as false and no cell info is
        // queried.
        val hasPermission: Boolean = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (!hasPermission) {
            cellSignalOkay = false
            return false
        }

        val signals: MutableList<Int> = mutableListOf()
        // On API 29 and above, NR and TD-SCDMA cells are also collected. The older branch handles
        // only CDMA, GSM, LTE and WCDMA, and it ignores any other CellInfo type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            telephonyManager.allCellInfo.forEach {
                when (it) {
                    is CellInfoCdma -> {
                        // CDMA signal strength is read from cdmaDbm, while every other type uses
                        // dbm.
                        signals.add(it.cellSignalStrength.cdmaDbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: cdma:${it.cellSignalStrength.cdmaDbm}"
                        )
                    }

                    is CellInfoGsm -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: gsm:${it.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoLte -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: lte:${it.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoNr -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: Nr:${it.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoTdscdma -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: tdscdma:${it.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoWcdma -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: wcdma:${it.cellSignalStrength.dbm}"
                        )
                    }
                }
            }
        } else {
            telephonyManager.allCellInfo.forEach {
                when (it) {
                    is CellInfoCdma -> {
                        signals.add(it.cellSignalStrength.cdmaDbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: cdma:${it.cellSignalStrength.cdmaDbm}"
                        )
                    }

                    is CellInfoGsm -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: gsm:${it.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoLte -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: lte:${it.cellSignalStrength.dbm}"
                        )
                    }

                    is CellInfoWcdma -> {
                        signals.add(it.cellSignalStrength.dbm)
                        Log.e(
                            "WidgetEventData",
                            "isCellSignalOkay: wcdma:${it.cellSignalStrength.dbm}"
                        )
                    }
                }
            }
        }

        // One cell at or above the threshold is enough. For [-110, -95], the check skips -110 and
        // returns true at -95.
        signals.forEach {
            // 信号强度不低于 -103 dBm 即视为可用
            if (it >= -103) {
                cellSignalOkay = true
                return true
            }
        }

        // Reached when the list is empty or no cell meets the threshold.
        cellSignalOkay = false
        return false
    }

    fun refreshMobileDataConnected(): Boolean {
        // Only an active, connected network of mobile type counts. When Wi-Fi is the active
        // network, this gives false even if mobile data is on.
        val networkInfo = connectivityManager?.activeNetworkInfo
        return (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected).also {
            mobileDataConnected = it
        }
    }

    fun refreshWifiEnabled(): Boolean {
        // Reports whether the Wi-Fi radio is switched on, not whether it is connected to a
        // network.
        return wifiManager.isWifiEnabled.also {
            wifiEnabled = it
        }
    }
}
