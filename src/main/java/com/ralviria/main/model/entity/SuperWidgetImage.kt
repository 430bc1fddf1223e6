/*
 * Stores, per super widget, the image references used to draw its wallpaper, background and status
 * indicators, both as a Room table row and as a Gson-mapped object. Each constructor property is
 * one column and one JSON key. The computed getters below read live device state through
 * WidgetEventData on every access and pick the matching open/closed or level image, so callers get
 * a fresh choice each time rather than a stored one. Having no backing fields, those getters
 * become neither columns nor JSON keys.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.base.BaseApplication
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.UUID

/**
 * The primary key is super_widget_id, not id, so the table holds at most one image set per widget;
 * the random id is stored but does not identify the row.
 */
@Entity(
    tableName = "super_widget_image",
    indices = [Index("super_widget_id")],
)
/**
 * Every image value is a nullable String, so any getter may return null when the chosen slot was
 * never filled. createTime has no SerializedName, so Gson maps it under its Kotlin field name.
 */
data class SuperWidgetImage(
    @SerializedName("id")
    @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString(),
    @SerializedName("super_widget_id")
    @ColumnInfo(name = "super_widget_id")
    @PrimaryKey
    var superWidgetId: String,
    @ColumnInfo(name = "create_time")
    var createTime: Long?,
    @SerializedName("wallpaper_img")
    @ColumnInfo(name = "wallpaper_img")
    var wallpaperImg: String? = null,
    @SerializedName("background_img")
    @ColumnInfo(name = "background_img")
    var backgroundImg: String? = null,
    @SerializedName("ap_open_img")
    @ColumnInfo(name = "ap_open_img")
    var apOpenImg: String? = null,
    @SerializedName("ap_close_img")
    @ColumnInfo(name = "ap_close_img")
    var apCloseImg: String? = null,
    @SerializedName("signal_open_img")
    @ColumnInfo(name = "signal_open_img")
    var signalOpenImg: String? = null,
    @SerializedName("signal_close_img")
    @ColumnInfo(name = "signal_close_img")
    var signalCloseImg: String? = null,
    @SerializedName("bluetooth_open_img")
    @ColumnInfo(name = "bluetooth_open_img")
    var bluetoothOpenImg: String? = null,
    @SerializedName("bluetooth_close_img")
    @ColumnInfo(name = "bluetooth_close_img")
    var bluetoothCloseImg: String? = null,
    @SerializedName("wifi_open_img")
    @ColumnInfo(name = "wifi_open_img")
    var wifiOpenImg: String? = null,
    @SerializedName("wifi_close_img")
    @ColumnInfo(name = "wifi_close_img")
    var wifiCloseImg: String? = null,
    @SerializedName("battery_level_zero")
    @ColumnInfo(name = "battery_level_zero")
    var batteryLevelZero: String? = null,
    @SerializedName("battery_level_one")
    @ColumnInfo(name = "battery_level_one")
    var batteryLevelOne: String? = null,
    @SerializedName("battery_level_two")
    @ColumnInfo(name = "battery_level_two")
    var batteryLevelTwo: String? = null,
    @SerializedName("battery_level_three")
    @ColumnInfo(name = "battery_level_three")
    var batteryLevelThree: String? = null,
    @SerializedName("battery_level_four")
    @ColumnInfo(name = "battery_level_four")
    var batteryLevelFour: String? = null,
    @SerializedName("battery_level_five")
    @ColumnInfo(name = "battery_level_five")
    var batteryLevelFive: String? = null,
    @SerializedName("storage_level_zero")
    @ColumnInfo(name = "storage_level_zero")
    var storageLevelZero: String? = null,
    @SerializedName("storage_level_one")
    @ColumnInfo(name = "storage_level_one")
    var storageLevelOne: String? = null,
    @SerializedName("storage_level_two")
    @ColumnInfo(name = "storage_level_two")
    var storageLevelTwo: String? = null,
    @SerializedName("storage_level_three")
    @ColumnInfo(name = "storage_level_three")
    var storageLevelThree: String? = null,
    @SerializedName("storage_level_four")
    @ColumnInfo(name = "storage_level_four")
    var storageLevelFour: String? = null,
    @SerializedName("storage_level_five")
    @ColumnInfo(name = "storage_level_five")
    var storageLevelFive: String? = null
) : Serializable {
    /** 复制一份新的, id 和 ct 随之发生变化 **/
    @Ignore
    fun deepCopyWithNewIdAndCreateTime() = SuperWidgetImage(
        superWidgetId = superWidgetId,
        createTime = System.currentTimeMillis(),
        wallpaperImg = wallpaperImg,
        backgroundImg = backgroundImg,
        apOpenImg = apOpenImg,
        apCloseImg = apCloseImg,
        signalOpenImg = signalOpenImg,
        signalCloseImg = signalCloseImg,
        bluetoothOpenImg = bluetoothOpenImg,
        bluetoothCloseImg = bluetoothCloseImg,
        wifiOpenImg = wifiOpenImg,
        wifiCloseImg = wifiCloseImg,
        batteryLevelZero = batteryLevelZero,
        batteryLevelOne = batteryLevelOne,
        batteryLevelTwo = batteryLevelTwo,
        batteryLevelThree = batteryLevelThree,
        batteryLevelFour = batteryLevelFour,
        batteryLevelFive = batteryLevelFive,
        storageLevelZero = storageLevelZero,
        storageLevelOne = storageLevelOne,
        storageLevelTwo = storageLevelTwo,
        storageLevelThree = storageLevelThree,
        storageLevelFour = storageLevelFour,
        storageLevelFive = storageLevelFive
    )

    // Buckets the battery percent into six images using inclusive ranges that share endpoints, and
    // the first matching branch wins, so a boundary value falls into the lower band. Example: 16
    // gives batteryLevelZero, 17 gives batteryLevelOne, 80 gives batteryLevelFour and 81 gives
    // batteryLevelFive.
    val batteryLevel: String? get() {
        val percent = WidgetEventData.refreshBatteryLevel()
        return when {
            percent in 0..16 -> batteryLevelZero
            percent in 16..32 -> batteryLevelOne
            percent in 32..48 -> batteryLevelTwo
            percent in 48..64 -> batteryLevelThree
            // Anything above 80, and any value below 0, misses every range and falls through to
            // batteryLevelFive.
            percent in 64..80 -> batteryLevelFour
            else -> batteryLevelFive
        }
    }

    // Queries Bluetooth state on each read; true picks the open image, false the closed one.
    val bluetoothImg: String? get() {
        return if (WidgetEventData.refreshBluetoothEnabled()) bluetoothOpenImg else bluetoothCloseImg
    }

    // Reads the brightness percent through the application context, so the getter needs no context
    // from its caller, and splits it at the same 16/32/48/64/80 boundaries as the battery bands.
    val brightnessLevel: String? get() {
        val brightness = WidgetEventData.refreshBrightnessPercent(BaseApplication.getContext())
        return when {
            brightness in 0..16 -> storageLevelZero
            brightness in 16..32 -> storageLevelOne
            brightness in 32..48 -> storageLevelTwo
            brightness in 48..64 -> storageLevelThree
            brightness in 64..80 -> storageLevelFour
            else -> storageLevelFive
        }
    }

    // Picks the open image only when WidgetEventData reports the cell signal as okay; otherwise it
    // picks the closed image.
    val signalImg: String? get() {
        return if (WidgetEventData.refreshCellSignalOkay()) signalOpenImg else signalCloseImg
    }

    // Uses the available-storage percent with the same six inclusive bands, so 48 maps to
    // storageLevelTwo and 49 maps to storageLevelThree.
    val storageLevel: String? get() {
        val storagePercent = WidgetEventData.refreshAvailableStoragePercent()
        return when {
            storagePercent in 0..16 -> storageLevelZero
            storagePercent in 16..32 -> storageLevelOne
            storagePercent in 32..48 -> storageLevelTwo
            storagePercent in 48..64 -> storageLevelThree
            storagePercent in 64..80 -> storageLevelFour
            else -> storageLevelFive
        }
    }

    // Declaring these reflection exceptions on the getter makes them checked for Java callers,
    // which must catch or rethrow them; Kotlin callers are not forced to handle them.
    @get:Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    val wifiApImg: String? get() {
        return if (WidgetEventData.refreshWifiApEnabled()) apOpenImg else apCloseImg
    }

    // Wi-Fi enabled selects wifiOpenImg, otherwise wifiCloseImg; like the other getters, it runs a
    // fresh state query on every access.
    val wifiImg: String? get() {
        return if (WidgetEventData.refreshWifiEnabled()) wifiOpenImg else wifiCloseImg
    }
}
