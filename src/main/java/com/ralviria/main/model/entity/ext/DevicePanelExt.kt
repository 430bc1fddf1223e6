/*
 * Extension helpers that turn an AppWidgetDevicePanel into drawables, layouts and finally
 * RemoteViews. The icon getters combine size (0 to 2), devicePanelType and devicePanelItemColor
 * with live system state. They read that state through WidgetEventData or Settings on each call,
 * so the result reflects the moment they run. layoutId picks a layout from the panel type, and
 * remoteLayoutId swaps some of those layouts for other variants. createRemoteViews renders the
 * panel to a bitmap and places that layout in a container. When hasHealthCode is true, it also
 * adds a click on the qrcode image.
 */
package com.ralviria.main.model.entity.ext

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetEventReceiver
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.appwidget.tools.DevicePanelPainter
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.typedef.widget.AppWidget
import java.lang.reflect.InvocationTargetException

private const val TAG = "EntityExt"

@DrawableRes
fun AppWidgetDevicePanel.getBatteryIconRes(): Int = when (size) {
    0 -> R.drawable.battery_small
    1 -> R.drawable.battery_medium
    2 -> R.drawable.battery_large
    else -> TODO("size($size) is unknown...")
}

@DrawableRes
fun AppWidgetDevicePanel.getWifiIconRes(): Int {
    // Read afresh on each call, so the icon follows the current Wi-Fi state.
    val isWifiOn = WidgetEventData.refreshWifiEnabled()
    // Only item color 2 counts here: it picks the sc disabled icon, and every other color picks
    // the dc one.
    val accentColor = devicePanelItemColor == 2
    // Type 8 uses a two-state icon whatever the size. For other types, size 1 with Wi-Fi off and
    // color 2 gives wifi_disabled_sc_medium; with Wi-Fi on, the color is ignored.
    return if (devicePanelType == 8) {
        if (isWifiOn) R.drawable.wifi_full else R.drawable.wifi_off
    } else when (size) {
        0 -> when {
            isWifiOn -> R.drawable.wifi_enabled_small
            accentColor -> R.drawable.wifi_disabled_sc_small
            else -> R.drawable.wifi_disabled_dc_small
        }
        1 -> when {
            isWifiOn -> R.drawable.wifi_enabled_medium
            accentColor -> R.drawable.wifi_disabled_sc_medium
            else -> R.drawable.wifi_disabled_dc_medium
        }
        2 -> when {
            isWifiOn -> R.drawable.wifi_enabled_large
            accentColor -> R.drawable.wifi_disabled_sc_large
            else -> R.drawable.wifi_disabled_dc_large
        }
        else -> TODO("size($size) is unknown...")
    }
}

@DrawableRes
fun AppWidgetDevicePanel.getBluetoothIconRes(): Int {
    // Follows the same selection as the Wi-Fi icon. Type 8 gets the full or off icon; other types
    // choose by size, then by on state, then by color 2.
    val isBluetoothOn = WidgetEventData.refreshBluetoothEnabled()
    val accentColor = devicePanelItemColor == 2
    return if (devicePanelType == 8) {
        if (isBluetoothOn) R.drawable.bluetooth_full else R.drawable.bluetooth_off
    } else when (size) {
        0 -> when {
            isBluetoothOn -> R.drawable.bluetooth_enabled_small
            accentColor -> R.drawable.bluetooth_disabled_sc_small
            else -> R.drawable.bluetooth_disabled_dc_small
        }
        1 -> when {
            isBluetoothOn -> R.drawable.bluetooth_enabled_medium
            accentColor -> R.drawable.bluetooth_disabled_sc_medium
            else -> R.drawable.bluetooth_disabled_dc_medium
        }
        2 -> when {
            isBluetoothOn -> R.drawable.bluetooth_enabled_large
            accentColor -> R.drawable.bluetooth_disabled_sc_large
            else -> R.drawable.bluetooth_disabled_dc_large
        }
        else -> TODO("size($size) is unknown...")
    }
}

@DrawableRes
fun AppWidgetDevicePanel.getBrightnessIconRes(): Int {
    // The icon chosen below depends only on the brightness mode, size and color, not on this
    // refreshed percent.
    WidgetEventData.refreshBrightnessPercent(BaseApplication.context)
    // A missing setting defaults to 0, which is the manual mode, so isAuto is then false.
    val isAuto = Settings.System.getInt(
        BaseApplication.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0
    ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
    val accentColor = devicePanelItemColor == 2
    return when (size) {
        // Sizes 0 and 1 share the small icons. Auto mode wins over color; otherwise color 2 picks
        // the dc icon and every other color the sc one.
        0, 1 -> when {
            isAuto -> R.drawable.brightness_auto_small
            accentColor -> R.drawable.brightness_dc_small
            else -> R.drawable.brightness_sc_small
        }
        2 -> when {
            isAuto -> R.drawable.brightness_auto_large
            accentColor -> R.drawable.brightness_dc_large
            else -> R.drawable.brightness_sc_large
        }
        else -> TODO("size($size) is unknown...")
    }
}

@DrawableRes
fun AppWidgetDevicePanel.getQrcodeRes(): Int {
    return R.drawable.qrecode_real
}

@DrawableRes
fun AppWidgetDevicePanel.getFlowerRes(): Int {
    return R.drawable.huihui_flower
}

@DrawableRes
@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
fun AppWidgetDevicePanel.getWifiApRes(): Int {
    // Re-read on every call. Only the on/off state picks the icon; size and color are ignored.
    val isWifiApOn = WidgetEventData.refreshWifiApEnabled()
    return if (isWifiApOn) R.drawable.wifi_ap_on else R.drawable.wifi_ap_off
}

@get:LayoutRes
val AppWidgetDevicePanel.layoutId get() = when (devicePanelType) {
    1, 2, 3 -> {
        2131559213
    }
    4, 5 -> {
        R.layout.appwidget_devicepanel_capsule
    }
    6, 7 -> {
        R.layout.appwidget_devicepanel_horizontal
    }
    8 -> when (size) {
        1 -> R.layout.appwidget_devicepanel_vertical_medium
        else -> R.layout.dev
    }
    else -> TODO("$devicePanelType is unknown")
}

@get:LayoutRes
val AppWidgetDevicePanel.remoteLayoutId
    get() = when (layoutId) {
        R.layout.appwidget_devicepanel_vertical_medium -> {
            R.layout.appwidget_devicepanel_vertical_refactor
        }
        R.layout.appwidget_devicepanel_horizontal -> {
            R.layout.appwidget_devicepanel_horizontal_refactor
        }
        R.layout.appwidget_devicepanel_capsule -> {
            R.layout.appwidget_devicepanel_capsule_refactor
        }
        else -> layoutId
    }

/**
 * 能否显示健康码按钮.
 */
val AppWidgetDevicePanel.hasHealthCode: Boolean
    get() = healthCodeTarget != null || (devicePanelType == 8 && size == 1)

/**
 * 将小部件数据转换为 [RemoteViews].
 */
fun AppWidgetDevicePanel.createRemoteViews(context: Context): RemoteViews {
    // Outer container layout; the panel content itself appears as the bitmap rendered below.
    val remoteViews = RemoteViews(context.packageName, R.layout.widget_ui_container)
    // A null size is rendered as size 0.
    val bitmap: Bitmap = DevicePanelPainter.renderWidget(
        context,
        this,
        AppWidget.Size.getSizeEnumOrThrow(size ?: 0)
    )
    // Clearing first stops repeated calls from stacking a second copy of the panel layout in the
    // container.
    remoteViews.removeAllViews(R.id.custom_panel_container)
    remoteViews.addView(R.id.custom_panel_container, RemoteViews(context.packageName, remoteLayoutId))
    remoteViews.setViewVisibility(R.id.custom_panel_container, View.VISIBLE)
    // Falls back to dark gray when no text color is set.
    remoteViews.setTextColor(R.id.appwidget_tv_verSion, textColor ?: Color.DKGRAY)
    remoteViews.setImageViewBitmap(R.id.appwidget_iv_preview, bitmap)
    // A type 8 panel of size 1 gets the click even when healthCodeTarget is null, so that extra
    // can be null.
    if (hasHealthCode) {
        val pendingIntentClickCode = Intent(context, AppWidgetEventReceiver::class.java)
        pendingIntentClickCode.putExtra("jump_app_key", jumpAppKey)
        pendingIntentClickCode.putExtra("key_wechat_user_name", wechatQrcodeUsername)
        pendingIntentClickCode.putExtra("key_alipay_target", healthCodeTarget)
        // Tapping the qrcode image fires this broadcast to AppWidgetEventReceiver, carrying the
        // three extras set above.
        val pendingQrcodeIntent = AppWidgetUtils.getBroadcastPendingIntent(context, pendingIntentClickCode)
        remoteViews.setOnClickPendingIntent(R.id.appwidget_iv_qrcode, pendingQrcodeIntent)
    }

    return remoteViews
}
