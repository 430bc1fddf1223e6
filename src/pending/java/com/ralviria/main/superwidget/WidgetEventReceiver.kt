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
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.logMessage

/**
 * Turns system broadcasts and the app's own brightness action into WidgetEventData state, then
 * redraws all super widgets through refreshAll.
 */
class WidgetEventReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "WidgetEventReceiver"
        /**
         * App-defined action, so only the app's own broadcasts can match this branch.
         */
        const val SCREEN_BRIGHTNESS_CHANGED = "com.ralviria.main.superwidget.WidgetEventReceiver.ACTION_SCREEN_BRIGHTNESS"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        Log.e(TAG, "onReceive: ${intent?.action} and hash:${intent?.action?.hashCode()}", )
        // A null intent and an intent without an action are both ignored.
        if (intent == null || action == null) {
            return
        }

        when (action) {
            "android.net.wifi.WIFI_AP_STATE_CHANGED" -> {
                // A missing extra reads as 0. States 0 and 1 store false and 2 and 3 store true,
                // but only 1 and 3 trigger a redraw. Any other value changes nothing.
                val apState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                Log.e(TAG, "onReceive: apState:$apState")
                if (apState == 0) {
                    WidgetEventData.setWifiApEnabled(false)
                } else if (apState == 1) {
                    WidgetEventData.setWifiApEnabled(false)
                    SuperWidgetProviderHelper.refreshAll(BaseApplication.getContext())
                } else if (apState == 2) {
                    WidgetEventData.setWifiApEnabled(true)
                } else if (apState == 3) {
                    WidgetEventData.setWifiApEnabled(true)
                    SuperWidgetProviderHelper.refreshAll(BaseApplication.getContext())
                }
            }

            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // A missing extra counts as DISABLING. The in-between states DISABLING and
                // ENABLING only set the flag. Only the settled DISABLED and ENABLED states redraw.
                // WIFI_STATE_UNKNOWN changes nothing.
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING)
                Log.e(TAG, "onReceive: wifiState:$wifiState")
                if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                    WidgetEventData.setWifiEnabled(false)
                } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    WidgetEventData.setWifiEnabled(false)
                    SuperWidgetProviderHelper.refreshAll(BaseApplication.getContext())
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                    WidgetEventData.setWifiEnabled(true)
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    WidgetEventData.setWifiEnabled(true)
                    SuperWidgetProviderHelper.refreshAll(BaseApplication.getContext())
                }
            }

            Intent.ACTION_BATTERY_CHANGED -> {
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                // The raw level is stored without dividing by the scale, which is only logged. For
                // example, level 50 with scale 200 stores 50.
                val currentBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                logMessage("onReceive: level:$currentBatteryLevel and scale:$batteryScale", TAG)
                val widgetEventData = WidgetEventData
                widgetEventData.setBatteryLevel(currentBatteryLevel)
                // True only while charging. Any other status, including a missing extra, clears
                // it.
                widgetEventData.setForceUpdate(status == BatteryManager.BATTERY_STATUS_CHARGING)
                val context = BaseApplication.getContext()
                // The charging animation is updated before the widgets are redrawn.
                ProviderHelper.updateCharingAnim(context)
                SuperWidgetProviderHelper.refreshAll(context)
            }

            // ACTION_TIME_TICK arrives once a minute, and only to receivers registered at runtime.
            Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIME_TICK->{
                logMessage("time changed : ${intent?.action}", TAG)
                SuperWidgetProviderHelper.refreshAll(context)
            }

            SCREEN_BRIGHTNESS_CHANGED -> {
                val widgetEventData = WidgetEventData
                // The brightness is read before the refresh so the redraw shows the new value.
                widgetEventData.readBrightnessPercent(context)
                SuperWidgetProviderHelper.refreshAll(context)
            }

            BluetoothAdapter.ACTION_STATE_CHANGED-> {
                Log.e(TAG, "onReceive:  blue tooth changed", )
                Log.e(TAG, "onReceive: ", )
                // A missing extra counts as STATE_OFF. Only the settled ON and OFF states change
                // the flag and redraw. The in-between states only log.
                when(intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)){
                    BluetoothAdapter.STATE_OFF -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_OFF")
                        val widgetEventData = WidgetEventData
                        widgetEventData.setBluetoothEnabled(false)
                        SuperWidgetProviderHelper.refreshAll(BaseApplication.getContext())
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_TURNING_OFF")
                    }
                    BluetoothAdapter.STATE_ON -> {
                        Log.e(TAG, "BluetoothAdapter.STATE_ON")
                        val widgetEventData = WidgetEventData
                        widgetEventData.setBluetoothEnabled(true)
                        SuperWidgetProviderHelper.refreshAll(BaseApplication.getContext())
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
                val statFs = StatFs(dataFile.path)
//获取Block的SIZE,单位Byte
                val blocSize = statFs.blockSizeLong
//获取BLOCK数量
                val totalBlocks = statFs.blockCountLong
//可使用的Block的数量
                val availaBlock = statFs.availableBlocksLong
//    没有1024和1024只显示MB的值
                val totalStorage =totalBlocks*blocSize/1024/ 1024 / 1024
                // Three integer divisions by 1024 give whole gigabytes, rounded down. For example,
                // 5,500,000 blocks × 4096 bytes = 22,528,000,000 bytes, which becomes 20.
                val availableStorage=availaBlock*blocSize/1024/ 1024 / 1024
                Log.e(TAG, "onReceive: totalStorage"+totalStorage)
                Log.e(TAG, "onReceive: availableStorage"+availableStorage)
                // The value passed is available space in whole gigabytes. totalStorage is only
                // logged.
                WidgetEventData.setAvailableStoragePercent(availableStorage.toInt())
                SuperWidgetProviderHelper.refreshAll(BaseApplication.getContext())
            }
        }
    }
}
