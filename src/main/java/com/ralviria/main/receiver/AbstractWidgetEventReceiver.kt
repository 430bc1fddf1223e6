/*
 * Listens for system broadcasts about connectivity, time, battery, Bluetooth, Wi-Fi, hotspot, UI
 * mode and USB, plus an app-defined brightness action, and writes the derived state into the
 * shared WidgetEventData holder. registerSelf builds the filter and registers globally through
 * BroadcastHelper. onReceive then routes each action to one open handler that subclasses may
 * override. Time, battery and connectivity broadcasts are also re-sent as local broadcasts so
 * in-app listeners receive them. After every broadcast, whatever its action, external storage is
 * measured again, and failures are logged instead of thrown.
 */
package com.ralviria.main.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_BATTERY_CHANGED
import android.content.Intent.ACTION_BATTERY_OKAY
import android.content.Intent.ACTION_POWER_CONNECTED
import android.content.Intent.ACTION_POWER_DISCONNECTED
import android.content.Intent.ACTION_TIMEZONE_CHANGED
import android.content.Intent.ACTION_TIME_CHANGED
import android.content.Intent.ACTION_TIME_TICK
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.logVerbose
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.logWarn
import java.io.File

/**
 * SuperWidget 全局事件接受器
 *
 */
abstract class AbstractWidgetEventReceiver : BroadcastReceiver() {

    /**
     * A null intent skips the dispatch but still reaches the storage check below.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        logVerbose("onReceive: ${intent?.action}", TAG)
        if (intent != null) {
            when (intent.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> onConnectivityChanged(context, intent)
                ACTION_TIME_TICK, ACTION_TIMEZONE_CHANGED, ACTION_TIME_CHANGED -> onTimeChanged(context, intent)
                ACTION_POWER_CONNECTED, ACTION_POWER_DISCONNECTED, ACTION_BATTERY_OKAY, ACTION_BATTERY_CHANGED -> onBatteryChanged(
                    context, intent
                )
                "com.ralviria.main.receiver.ACTION_SCREEN_BRIGHTNESS" -> onBrightnessChanged(context)
                BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED -> onBluetoothStateChanged(
                    context, intent
                )
                WifiManager.WIFI_STATE_CHANGED_ACTION -> onWifiStateChanged(context, intent)
                "android.net.wifi.WIFI_AP_STATE_CHANGED" -> onWifiApStateChanged(context, intent)
                "android.intent.action.DEFAULT_MODE_CHANGED" -> onUiModeChanged(context)
                "android.hardware.usb.action.USB_STATE" -> onDataStorageChecked(context)
            }
        }
        // The storage check runs on every received broadcast, so the external storage percentage
        // is refreshed at least on each minute tick. runCatching keeps an exception from StatFs,
        // or a division by zero on a volume reporting no blocks, from escaping onReceive.
        runCatching {
            onStorageChecked(context)
        }.onFailure {
            logWarn(TAG, true, it) { "catch...\n" }
        }
    }

    /**
     * 使用 [BroadcastHelper.register] 注册自身
     */
    open fun registerSelf(extraFilter: List<String>? = null) {
        // Actions added here must match the branches in onReceive. Extra actions from extraFilter
        // do reach onReceive, but unless a subclass overrides it they only trigger the storage
        // check.
        val intentFilterWidget = IntentFilter().apply {
            addAction("android.hardware.usb.action.USB_STATE")
            addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
            addAction(ACTION_POWER_CONNECTED)
            addAction(ACTION_POWER_DISCONNECTED)
            addAction(ACTION_BATTERY_OKAY)
            addAction(ACTION_BATTERY_CHANGED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction("com.ralviria.main.receiver.ACTION_SCREEN_BRIGHTNESS")
            addAction(ACTION_TIME_TICK)
            addAction(ACTION_TIMEZONE_CHANGED)
            addAction(ACTION_TIME_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction("android.intent.action.DEFAULT_MODE_CHANGED")
            extraFilter?.forEach { action -> addAction(action) }
        }
        BroadcastHelper.register(this, intentFilterWidget)
    }

    /**
     * 空间检测
     */
    @Suppress("DEPRECATION")
    open fun onStorageChecked(context: Context) {
        val path = Environment.getExternalStorageDirectory().path
        val statFs = StatFs(path)
        val blockSizeLong = statFs.blockSizeLong
        val blockCountLong = statFs.blockCountLong
        val availableBlocksLong = statFs.availableBlocksLong
        val freeBlocksLong = statFs.freeBlocksLong
        // The block count is multiplied by 100 before dividing so integer division keeps whole
        // percent: 250 free of 1000 blocks gives 25, where dividing first would give 0.
        val freePercentage = ((freeBlocksLong * 100) / blockCountLong).toInt()
        val availPercentage = ((availableBlocksLong * 100) / blockCountLong).toInt()
        // Integer division truncates to whole GiB: 4096-byte blocks times 16,777,216 blocks is
        // 68,719,476,736 bytes, which gives 64.
        val totalGb = (blockSizeLong * blockCountLong) / (1024 * 1024 * 1024)
        logVerbose("总大小: $totalGb GB", TAG)
        logVerbose("freePercentage:$freePercentage,availPercentage:$availPercentage", TAG)
        WidgetEventData.networkSignalLevel = totalGb.toInt()
        WidgetEventData.availableStoragePercent = availPercentage
    }

    /**
     * 无线热点状态变化
     */
    open fun onWifiApStateChanged(context: Context, intent: Intent) {
        // A missing extra defaults to the disabling code, so it reads as hotspot off. Enabling
        // counts as on, so the flag follows the state the hotspot is moving to.
        val apState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WIFI_AP_STATE_DISABLING)

        logVerbose("onReceive: apState:$apState", TAG)
        when (apState) {
            WIFI_AP_STATE_DISABLING -> {
                WidgetEventData.wifiApEnabled = false
            }
            WIFI_AP_STATE_ENABLED -> {
                WidgetEventData.wifiApEnabled = true
            }
            WIFI_AP_STATE_DISABLED -> {
                WidgetEventData.wifiApEnabled = false
            }
            WIFI_AP_STATE_ENABLING -> {
                WidgetEventData.wifiApEnabled = true
            }
        }
    }

    /**
     * WIFI状态变化
     * WIFI_STATE_DISABLED：WIFI网卡不可用（1）
     * WIFI_STATE_ENABLED：WIFI网卡可用（3）
     * WIFI_STATE_DISABLING：WIFI网卡正在关闭（0）
     */
    open fun onWifiStateChanged(context: Context, intent: Intent) {
        // This uses the same mapping as the hotspot: a missing extra reads as disabling, and each
        // transitional state is folded into the state it is moving to.
        val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING)
        logVerbose("onReceive: wifiState:$wifiState", TAG)
        when (wifiState) {
            WifiManager.WIFI_STATE_DISABLING -> {
                WidgetEventData.wifiEnabled = false
            }
            WifiManager.WIFI_STATE_DISABLED -> {
                WidgetEventData.wifiEnabled = false
            }
            WifiManager.WIFI_STATE_ENABLED -> {
                WidgetEventData.wifiEnabled = true
            }
            WifiManager.WIFI_STATE_ENABLING -> {
                WidgetEventData.wifiEnabled = true
            }
        }
    }

    /**
     * BluetoothAdapter.STATE_OFF 10
     * BluetoothAdapter.STATE_ON 12
     * BluetoothAdapter.STATE_TURNING_ON 11
     * BluetoothAdapter.STATE_TURNING_OFF 13
     */
    open fun onBluetoothStateChanged(context: Context, intent: Intent) {
        // A missing extra is treated as unknown. Transitional states are only logged, so the enabled
        // flag changes only on settled states.
        when (intent.getIntExtra(
            BluetoothAdapter.EXTRA_STATE,
            BluetoothAdapter.ERROR
        )) {
            BluetoothAdapter.STATE_OFF -> {
                logVerbose("BluetoothAdapter.STATE_OFF", TAG)
                WidgetEventData.bluetoothEnabled = false
            }
            BluetoothAdapter.STATE_TURNING_ON -> {
                logVerbose("BluetoothAdapter.STATE_TURNING_ON", TAG)
            }
            BluetoothAdapter.STATE_ON -> {
                logVerbose("BluetoothAdapter.STATE_ON", TAG)
                WidgetEventData.bluetoothEnabled = true
            }
            BluetoothAdapter.STATE_TURNING_OFF -> {
                logVerbose("BluetoothAdapter.STATE_TURNING_OFF", TAG)
            }
            else -> {
                logVerbose("BluetoothAdapter.STATE_UNKNOWN", TAG)
            }
        }
        // Only the ACL actions change the tracked device. Each new connection replaces it, and any
        // disconnect clears it, even when another device stays connected.
        when (intent.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                WidgetEventData.bluetoothDevice = device
            }
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                WidgetEventData.bluetoothDevice = null
            }
        }
    }


    /**
     * 亮度事件使用专属广播通知。
     */
    open fun onBrightnessChanged(context: Context) {
        logVerbose("onReceive: brightness")
        // The intent is not passed on, so the percentage comes from WidgetEventData's own read
        // using the context.
        WidgetEventData.refreshBrightnessPercent(context)
    }


    /**
     * 电池信息 获取电量百分比
     */
    open fun onBatteryChanged(context: Context, intent: Intent) {
        val status = intent.getIntExtra(
            android.os.BatteryManager.EXTRA_STATUS,
            android.os.BatteryManager.BATTERY_STATUS_UNKNOWN
        )
        // Level and scale fall back to 0 and 100. Scale is only logged, so the stored level is the
        // raw level extra, not a value computed from the scale.
        val level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0)
        val scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
        logVerbose("onReceive: level:$level and scale:$scale", TAG)
        // Intents without a level extra leave the stored level and status as they were instead of
        // writing the fallback 0. Every battery and power intent is still re-sent locally.
        if (intent.hasExtra(android.os.BatteryManager.EXTRA_LEVEL)) {
            WidgetEventData.batteryLevel = level
            WidgetEventData.batteryStatus = status
        }
        BroadcastHelper.sendLocalBroadcast(intent)
    }

    /**
     * 时间信息 时间变化
     * ACTION_TIME_TICK 分钟事件 ACTION_TIME_CHANGED 时间变化 ACTION_TIMEZONE_CHANGED 时区变化
     */
    open fun onTimeChanged(context: Context, intent: Intent) {
        logVerbose("time changed : ${intent.action}", TAG)
        // Time is not stored here; in-app listeners get the same tick, time or timezone intent
        // through the local re-broadcast.
        BroadcastHelper.sendLocalBroadcast(intent)
    }


    /**
     * 数据存储 检测内部存储信息
     */
    open fun onDataStorageChecked(context: Context) {
        // Only the USB state action triggers this method. It measures the data partition, unlike
        // onStorageChecked, but writes the same availableStoragePercent, so whichever of the two
        // runs last sets the value.
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        val availableBlocks = stat.availableBlocksLong
        // Dividing by 1024 three times truncates to whole GiB: 4,096,000,000 bytes gives 3.
        val totalStorage = blockSize * totalBlocks / 1024 / 1024 / 1024
        val availableStorage = blockSize * availableBlocks / 1024 / 1024 / 1024
        logVerbose("onReceive: totalStorage$totalStorage", TAG)
        logVerbose("onReceive: availableStorage$availableStorage", TAG)
        WidgetEventData.availableStoragePercent = ((availableBlocks * 100) / totalBlocks).toInt()
    }

    /**
     * 网络连接
     */
    open fun onConnectivityChanged(context: Context, intent: Intent) {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // A null active network, as when nothing is connected, or a connected Wi-Fi network both
        // give false; only a connected mobile network gives true.
        val mobileDataEnabled = activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE && activeNetworkInfo.isConnected
        WidgetEventData.mobileDataConnected = mobileDataEnabled
        // The received intent itself gets the network info extra and is re-sent locally, so local
        // listeners get the manager's view without querying it. The extra may be null.
        intent.putExtra("EXTRA_NETWORK_INFO", activeNetworkInfo)
        BroadcastHelper.sendLocalBroadcast(intent)
    }

    /**
     * This only logs, and it is open so subclasses can react to the mode change.
     */
    open fun onUiModeChanged(context: Context) {
        logInfo(TAG) { "onUiModeChanged..." }
    }

    companion object {
        private const val TAG = "AbstractWidgetEventReceiver"
        /**
         * These are hotspot state codes compared against the EXTRA_WIFI_STATE value of the hotspot
         * broadcast.
         */
        private const val WIFI_AP_STATE_DISABLING = 10
        private const val WIFI_AP_STATE_DISABLED = 11
        private const val WIFI_AP_STATE_ENABLING = 12
        private const val WIFI_AP_STATE_ENABLED = 13
    }

}
