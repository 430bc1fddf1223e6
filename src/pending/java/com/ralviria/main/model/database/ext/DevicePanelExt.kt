package com.ralviria.main.model.database.ext

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import com.ralviria.main.R
import com.ralviria.main.appwidget.JumpAppReceiver
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.business.widget.edit.AppWidget.Size
import com.ralviria.main.model.database.AppWidgetDevicePanel
import com.ralviria.main.superwidget.WidgetEventData
import widgetutil.WidgetBitmaps
import widgetutil.WidgetPendingIntents

private const val TAG = "EntityExt"

/**
 * Builds a fresh RemoteViews on each call: the placeholder container gets a single child inflated
 * from remoteLayoutId, and then the text color and bitmap are set by view id on the combined
 * hierarchy. A null size falls back to index 0 for bitmap rendering, and a null textColor falls
 * back to dark gray.
 */
fun AppWidgetDevicePanel.createRemoteViews(context: Context): RemoteViews {
    val remoteViews = RemoteViews(context.packageName, R.layout.layout_appwidget_placeholder)
    val bitmaps = WidgetBitmaps.renderAppwidgetContent(context, this, Size.fromIndex(size ?: 0))
    // Empties the container before adding the panel layout, so the panel layout is the only child
    // left in it.
    remoteViews.removeAllViews(R.id.cl_app_widget_container)
    remoteViews.addView(
        R.id.cl_app_widget_container,
        RemoteViews(context.packageName, remoteLayoutId)
    )
    remoteViews.setViewVisibility(R.id.cl_app_widget_container, View.VISIBLE)
    remoteViews.setTextColor(R.id.tv_device_panel_text, textColor ?: Color.DKGRAY)
    remoteViews.setImageViewBitmap(R.id.iv_device_panel_image, bitmaps)

    // Panels without a health code return here, so no click handler is set on the QR code view.
    if (!hasHealthCode) {
        return remoteViews
    }

    // These extras pass the jump key, the WeChat user name and the Alipay target to
    // JumpAppReceiver. healthCodeTarget can still be null here for type 8 at size 1, because
    // hasHealthCode is also true in that case.
    val intent = Intent(context, JumpAppReceiver::class.java).apply {
        putExtra("jump_app_key", jumpAppKey)
        putExtra("key_wechat_user_name", wechatQrcodeUsername)
        putExtra("key_alipay_target", healthCodeTarget)
    }
    // Only iv_qrcode gets the broadcast; this method sets no handler on any other view.
    remoteViews.setOnClickPendingIntent(R.id.iv_qrcode, WidgetPendingIntents.toBroadcastIntent(context, intent))
    return remoteViews
}

val AppWidgetDevicePanel.batteryIconRes: Int
    get() = when (size) {
        0 -> R.drawable.ic_battery_level_small
        1 -> R.drawable.ic_battery_level_medium
        2 -> R.drawable.ic_battery_level_large
        else -> TODO("size($size) is unknown...")
    }

/**
 * For types other than 8, size picks the small, medium or large set, and the white variant is used
 * only when Bluetooth is off. Type 8 ignores size and color and returns only the mobile on or off
 * icon. For example, type 1 at size 1 with Bluetooth off and item color 2 gives
 * ic_bluetooth_off_white_medium.
 */
val AppWidgetDevicePanel.bluetoothIconRes: Int
    get() {
        val isBluetoothEnabled = WidgetEventData.isBluetoothEnabled()
        // item color 2 selects the white icon variants
        val white = devicePanelItemColor == 2
        if (devicePanelType != 8) {
            return when (size) {
                0 -> when {
                    isBluetoothEnabled -> R.drawable.ic_bluetooth_on_small
                    white -> R.drawable.ic_bluetooth_off_white_small
                    else -> R.drawable.ic_bluetooth_off_small
                }
                1 -> when {
                    isBluetoothEnabled -> R.drawable.ic_bluetooth_on_medium
                    white -> R.drawable.ic_bluetooth_off_white_medium
                    else -> R.drawable.ic_bluetooth_off_medium
                }
                2 -> when {
                    isBluetoothEnabled -> R.drawable.ic_bluetooth_on_large
                    white -> R.drawable.ic_bluetooth_off_white_large
                    else -> R.drawable.ic_bluetooth_off_large
                }
                else -> TODO("size($size) is unknown...")
            }
        } else {
            return when {
                isBluetoothEnabled -> R.drawable.ic_bluetooth_mobile_on
                else -> R.drawable.ic_bluetooth_mobile_off
            }
        }
    }

val AppWidgetDevicePanel.brightnessIconRes: Int
    get() {
        // Auto brightness counts as on only when isBrightnessAuto returns a value above zero.
        val isBrightnessAuto = WidgetEventData.isBrightnessAuto(BaseApplication.context) > 0
        val white = devicePanelItemColor == 2
        // Sizes 0 and 1 share the square icons, while size 2 uses the rectangle ones. Unlike the
        // Bluetooth and Wi-Fi icons, these do not depend on panel type.
        return when (size) {
            0, 1 -> when {
                isBrightnessAuto -> R.drawable.ic_brightness_on
                white -> R.drawable.ic_brightness_off_white
                else -> R.drawable.ic_brightness_off
            }
            2 -> when {
                isBrightnessAuto -> R.drawable.ic_brightness_on_rectangle
                white -> R.drawable.ic_brightness_off_rectangle_white
                else -> R.drawable.ic_brightness_off_rectangle
            }
            else -> TODO("size($size) is unknown...")
        }
    }

val AppWidgetDevicePanel.qrcodeRes: Int
    get() = R.drawable.ic_qrcode

val AppWidgetDevicePanel.flowerRes: Int
    get() = R.drawable.ic_flower

// panel type 8 in size 1 always shows a health code, even without a target
val AppWidgetDevicePanel.hasHealthCode: Boolean
    get() = healthCodeTarget != null || (devicePanelType == 8 && size == 1)

val AppWidgetDevicePanel.layoutId: Int
    get() = when (devicePanelType) {
        1, 2, 3 -> R.layout.layout_appwidget_device_panel_rectangle
        4, 5 -> R.layout.layout_appwidget_device_panel_circle
        6, 7 -> R.layout.layout_appwidget_device_panel_switch
        8 -> when (size) {
            1 -> R.layout.layout_appwidget_device_panel_mobile
            else -> R.layout.layout_appwidget_device_panel
        }
        else -> TODO("${this.devicePanelType} is unknown")
    }


/**
 * Follows the same selection as bluetoothIconRes but uses Wi-Fi state. Type 8 returns the WLAN
 * mobile icons regardless of size, and other types pick by size, falling to the white off icon
 * when item color is 2.
 */
val AppWidgetDevicePanel.wifiIconRes: Int
    get() {
        val isWifiEnabled = WidgetEventData.isWifiEnabled()
        val white = devicePanelItemColor == 2
        if (devicePanelType != 8) {
            return when (size) {
                0 -> when {
                    isWifiEnabled -> R.drawable.ic_wifi_on_small
                    white -> R.drawable.ic_wifi_off_white_small
                    else -> R.drawable.ic_wifi_off_small
                }
                1 -> when {
                    isWifiEnabled -> R.drawable.ic_wifi_on_medium
                    white -> R.drawable.ic_wifi_off_white_medium
                    else -> R.drawable.ic_wifi_off_medium
                }
                2 -> when {
                    isWifiEnabled -> R.drawable.ic_wifi_on_large
                    white -> R.drawable.ic_wifi_off_white_large
                    else -> R.drawable.ic_wifi_off_large
                }
                else -> TODO("size($size) is unknown...")
            }
        } else {
            return when {
                isWifiEnabled -> R.drawable.ic_wlan_mobile_on
                else -> R.drawable.ic_wlan_mobile_off
            }
        }
    }

/**
 * The hotspot icon depends only on hotspot state; size, type and item color never change it.
 */
val AppWidgetDevicePanel.wifiApRes: Int
    get() {
        val isWifiApEnabled = WidgetEventData.isWifiApEnabled()
        return when {
            isWifiApEnabled -> R.drawable.ic_wifi_ap_big_on_white
            else -> R.drawable.ic_wifi_ap_big_off_white
        }
    }

// layouts that need a RemoteViews-compatible variant; the rest are used as they are
val AppWidgetDevicePanel.remoteLayoutId: Int
    get() = when (layoutId) {
        // Because this reads layoutId, unknown types throw here too. For example, type 4 resolves
        // to the circle layout and becomes layout_appwidget_pegision_circle, while type 1 keeps
        // the rectangle layout and type 8 at size 0 keeps layout_appwidget_device_panel.
        R.layout.layout_appwidget_device_panel_mobile -> R.layout.layout_appwidget_pegision_mobile
        R.layout.layout_appwidget_device_panel_switch -> R.layout.layout_appwidget_pegision_switch
        R.layout.layout_appwidget_device_panel_circle -> R.layout.layout_appwidget_pegision_circle
        else -> layoutId
    }
