/*
 * Rebuilds home-screen widgets when device state changes, using the base receiver to handle each
 * system event and then deciding what to redraw. Most handlers copy a value from the shared
 * WidgetEventData, call the base handler, and read the value again. They redraw only if it
 * changed, so repeated broadcasts that leave the state unchanged cost nothing. Time, UI-mode and
 * storage events skip that check and always act. Redrawing the macOS-type widgets is usually
 * paired with dropping every super widget through SuperWidgetProviderHelper.
 */
package com.ralviria.main.receiver

import android.content.Context
import android.content.Intent
import com.ralviria.main.appwidget.ProviderHelper
import com.ralviria.main.appwidget.superwidget.SuperWidgetProviderHelper
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.model.typedef.widget.AppWidget

class MacOsWidgetReceiver2 : AbstractWidgetEventReceiver() {
    /**
     * Action strings exposed as getters, so each read returns the same literal rather than a
     * stored field.
     */
    companion object {
        @Suppress("unused")
        val screenBrightnessAction: String
            get() = "com.ralviria.main.receiver.ACTION_SCREEN_BRIGHTNESS"

        @Suppress("unused")
        val defaultModeChangedAction: String
            get() = "android.intent.action.DEFAULT_MODE_CHANGED"
    }

    /**
     * Watches both the charging flag and the level, so a level move from 50 to 51 while charging
     * still triggers a redraw. This is the only handler that also refreshes the spirit islands.
     */
    override fun onBatteryChanged(context: Context, intent: Intent) {
        val eventData = WidgetEventData
        val isCharging = eventData.isCharging()
        val oldBatteryLevel = eventData.batteryLevel
        // The old values must be read before this call, because the comparison below detects what
        // the base handler changed in WidgetEventData.
        super.onBatteryChanged(context, intent)
        val newIsCharging = eventData.isCharging()
        val newBatteryLevel = eventData.batteryLevel
        if (isCharging != newIsCharging || oldBatteryLevel != newBatteryLevel) {
            ProviderHelper.updateSpiritIslands(context)
            SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
        }
    }

    override fun onBluetoothStateChanged(context: Context, intent: Intent) {
        val oldBtSwitchStatus = WidgetEventData.bluetoothEnabled
        super.onBluetoothStateChanged(context, intent)
        if (oldBtSwitchStatus != WidgetEventData.bluetoothEnabled) {
            SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
        }
    }

    override fun onBrightnessChanged(context: Context) {
        val oldBrightness = WidgetEventData.brightnessPercent
        super.onBrightnessChanged(context)
        if (oldBrightness != WidgetEventData.brightnessPercent) {
            SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
        }
    }

    /**
     * Unlike the other state handlers, a mobile-data change redraws only the macOS widgets and
     * leaves super widgets in place.
     */
    override fun onConnectivityChanged(context: Context, intent: Intent) {
        val isConnected = WidgetEventData.mobileDataConnected
        super.onConnectivityChanged(context, intent)
        if (isConnected != WidgetEventData.mobileDataConnected) {
            ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
        }
    }

    /**
     * Runs without a change check, since time-driven content is stale on every tick; weather and
     * clock widgets are refreshed here as well as macOS ones.
     */
    override fun onTimeChanged(context: Context, intent: Intent) {
        super.onTimeChanged(context, intent)
        SuperWidgetProviderHelper.removeAllSuperWidgets(context)
        ProviderHelper.updateByType(context, AppWidget.Type.Weather)
        ProviderHelper.updateByType(context, AppWidget.Type.Clock)
        ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
    }

    /**
     * Redraws unconditionally, because the old UI mode is not snapshotted and there is nothing to
     * compare.
     */
    override fun onUiModeChanged(context: Context) {
        super.onUiModeChanged(context)
        ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
    }

    /**
     * Only clears super widgets; no widget type is redrawn here.
     */
    override fun onDataStorageChecked(context: Context) {
        super.onDataStorageChecked(context)
        SuperWidgetProviderHelper.removeAllSuperWidgets(context)
    }

    /**
     * Compares the Wi-Fi hotspot flag, which is separate from the Wi-Fi radio flag handled below.
     */
    override fun onWifiApStateChanged(context: Context, intent: Intent) {
        val oldWifiStatus = WidgetEventData.wifiApEnabled
        super.onWifiApStateChanged(context, intent)
        if (oldWifiStatus != WidgetEventData.wifiApEnabled) {
            SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
        }
    }

    override fun onWifiStateChanged(context: Context, intent: Intent) {
        val oldWifiStatus = WidgetEventData.wifiEnabled
        super.onWifiStateChanged(context, intent)
        if (oldWifiStatus != WidgetEventData.wifiEnabled) {
            SuperWidgetProviderHelper.removeAllSuperWidgets(context)
            ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
        }
    }
}
