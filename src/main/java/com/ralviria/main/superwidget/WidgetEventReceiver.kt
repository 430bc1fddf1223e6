/*
 * Turns system broadcasts about Wi-Fi hotspot, Wi-Fi, battery, time, Bluetooth and USB state, plus
 * one custom brightness action, into updates of the shared WidgetEventData object. Each branch of
 * onReceive reads the broadcast's extras and writes the matching WidgetEventData field first. Only
 * then does it call SuperWidgetProviderHelper.removeAllSuperWidgets. The battery branch also calls
 * ProviderHelper.updateSpiritIslands before that, and the time branch stores nothing. Broadcasts
 * with a null intent, a null action or an action that is not listed are ignored.
 */
package com.ralviria.main.superwidget

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.ralviria.main.appwidget.ProviderHelper
import com.ralviria.main.appwidget.superwidget.SuperWidgetProviderHelper
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.logMessage

class WidgetEventReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "WidgetEventReceiver"
        /**
         * Custom action string. An intent carrying it makes the receiver recompute
         * WidgetEventData's brightness percent rather than read any extra.
         */
        const val SCREEN_BRIGHTNESS_CHANGED = "com.ralviria.main.superwidget.WidgetEventReceiver.ACTION_SCREEN_BRIGHTNESS"
    }

    /**
     * Most branches use BaseApplication.getContext() for the widget call, while the time and
     * brightness branches pass this context parameter instead.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Logged before the null check, so a null intent prints null for both the action and its
        // hash.
        Log.e(TAG, "onReceive: ${intent?.action} and hash:${intent?.action?.hashCode()}", )
        if (intent == null || action == null) {
            return
        }

        when (action) {
            "android.net.wifi.WIFI_AP_STATE_CHANGED" -> {
                // A missing extra reads as 0. States 10 and 11 store false and 12 and 13 store true,
                // but only 11 and 13 trigger a redraw. Any other value changes nothing.
                val apState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                Log.e(TAG, "onReceive: apState:$apState")
                if (apState == 10) {
                    WidgetEventData.wifiApEnabled = false
                } else if (apState == 11) {
                    WidgetEventData.wifiApEnabled = false
                    SuperWidgetProviderHelper.removeAllSuperWidgets(BaseApplication.getContext())
                } else if (apState == 12) {
                    WidgetEventData.wifiApEnabled = true
                } else if (apState == 13) {
                    WidgetEventData.wifiApEnabled = true
                    SuperWidgetProviderHelper.removeAllSuperWidgets(BaseApplication.getContext())
                }
            }

            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // A missing extra defaults to WIFI_STATE_DISABLING, so it clears wifiEnabled
                // without the widget call. WIFI_STATE_UNKNOWN matches no branch and changes
                // nothing.
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING)
                Log.e(TAG, "onReceive: wifiState:$wifiState")
                // The transitional states DISABLING and ENABLING only set the flag early. Only the
                // settled states DISABLED and ENABLED go on to call removeAllSuperWidgets.
                if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                    WidgetEventData.wifiEnabled = false
                } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    WidgetEventData.wifiEnabled = false
                    SuperWidgetProviderHelper.removeAllSuperWidgets(BaseApplication.getContext())
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                    WidgetEventData.wifiEnabled = true
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    WidgetEventData.wifiEnabled = true
                    SuperWidgetProviderHelper.removeAllSuperWidgets(BaseApplication.getContext())
                }
            }

            Intent.ACTION_BATTERY_CHANGED -> {
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                // The level is stored as reported and is not divided by the scale, which only
                // reaches the log. With level 80 and scale 100, batteryLevel becomes 80. A missing
                // level reads as 0 and a missing status as BATTERY_STATUS_UNKNOWN.
                val currentBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                logMessage("onReceive: level:$currentBatteryLevel and scale:$batteryScale", TAG)
                // WidgetEventData is an object, so this local is the same shared instance.
                val widgetEventData = WidgetEventData
                widgetEventData.batteryLevel = currentBatteryLevel
                widgetEventData.batteryStatus = status
                // Shadows the onReceive parameter, so both calls below get the application
                // context.
                val context = BaseApplication.getContext()
                ProviderHelper.updateSpiritIslands(context)
                SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            }

            // ACTION_TIME_TICK arrives once a minute, so this branch runs at least that often
            // while it is delivered. No time value is stored in WidgetEventData here.
            Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIME_TICK->{
                logMessage("time changed : ${intent?.action}", TAG)
                SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            }

            SCREEN_BRIGHTNESS_CHANGED -> {
                val widgetEventData = WidgetEventData
                // The brightness is recomputed from the receiver's context instead of being read
                // from the intent, and the widget call follows.
                widgetEventData.refreshBrightnessPercent(context)
                SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            }

            BluetoothAdapter.ACTION_STATE_CHANGED-> {
                Log.e(TAG, "onReceive:  blue tooth changed", )
                Log.e(TAG, "onReceive: ", )
                // A missing EXTRA_STATE reads as STATE_OFF, so it clears bluetoothEnabled and
                // makes the widget call just like a real off event.
                when(intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)){
                    BluetoothAdapter.STATE_OFF -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_OFF")
                        val widgetEventData = WidgetEventData
                        widgetEventData.bluetoothEnabled = false
                        SuperWidgetProviderHelper.removeAllSuperWidgets(BaseApplication.getContext())
                    }
                    // Turning off, turning on and any unknown state are only logged.
                    // bluetoothEnabled keeps its old value until a settled state arrives.
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_TURNING_OFF")
                    }
                    BluetoothAdapter.STATE_ON -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_ON")
                        val widgetEventData = WidgetEventData
                        widgetEventData.bluetoothEnabled = true
                        SuperWidgetProviderHelper.removeAllSuperWidgets(BaseApplication.getContext())
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_TURNING_ON")
                    }
                    else -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_UNKNOWN")
                    }
                }
            }

            "android.hardware.usb.action.USB_STATE"->{
                //ACTION_USB_STATE
                val dataFile = Environment.getDataDirectory()
                // StatFs over the data directory measures the internal storage partition. The
                // figures come from its block counts, and the USB intent is used for its action
                // only.
                val statFs = StatFs(dataFile.path)
//获取Block的SIZE,单位Byte
                val blocSize = statFs.blockSizeLong
//获取BLOCK数量
                val totalBlocks = statFs.blockCountLong
//可使用的Block的数量
                val availaBlock = statFs.availableBlocksLong
//    没有1024和1024只显示MB的值
                val totalStorage =totalBlocks*blocSize/1024/ 1024 / 1024
                // Three divisions by 1024 turn bytes into whole gibibytes, truncated. For example,
                // 15,625,000 blocks of 4096 bytes are 64,000,000,000 bytes, which gives 59.
                val availableStorage=availaBlock*blocSize/1024/ 1024 / 1024
                Log.e(TAG, "onReceive: totalStorage"+totalStorage)
                Log.e(TAG, "onReceive: availableStorage"+availableStorage)
                // The stored value is the available share of the blocks in percent. The
                // gigabyte counts are only logged.
                WidgetEventData.availableStoragePercent = (availaBlock * 100 / totalBlocks).toInt()
                // With 3,906,250 of 15,625,000 blocks available, the percent stored above is
                // 390,625,000 / 15,625,000 = 25. Multiplying by 100 before dividing keeps the
                // integer result from dropping to 0.
                SuperWidgetProviderHelper.removeAllSuperWidgets(BaseApplication.getContext())
            }
        }
    }
}
