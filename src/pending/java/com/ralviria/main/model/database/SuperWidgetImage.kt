/*
 * Maps one super widget's image set to a Room row and a Gson object, and chooses which image to
 * show from live device state. The constructor fields hold the stored image paths or references,
 * one pair per on/off toggle and six per level gauge. Getters in the class body have no backing
 * field, so they are neither columns nor serialized. Each one asks WidgetEventData for a current
 * reading on every access and returns the matching stored string, or null if that slot was never
 * set. The copy method makes a new record with a fresh id and timestamp.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.superwidget.WidgetEventData
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.UUID

/**
 * The table is indexed on super_widget_id, which is also the primary key declared below.
 */
@Entity(
    tableName = "super_widget_image",
    indices = [Index("super_widget_id")],
)
/**
 * The primary key is superWidgetId, not id, so the table holds at most one row per super widget.
 * The random id is a plain column. createTime has no SerializedName, so Gson reads and writes it
 * under the Kotlin field name createTime.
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
    var storageLevelFive: String? = null,
) : Serializable {

    // Brightness reuses the storage level images.
    val brightnessLevel: String?
        get() = WidgetEventData.readBrightnessPercent(BaseApplication.context).let { brightnessPercent ->
            when (brightnessPercent) {
                in 0..16 -> {
                    // The when picks the first range that matches, and the ranges share their end
                    // points. So a brightness of 16 returns the zero image, 17 returns the one
                    // image, and 48 returns the two image.
                    storageLevelZero
                }

                in 16..32 -> {
                    storageLevelOne
                }

                in 32..48 -> {
                    storageLevelTwo
                }

                in 48..64 -> {
                    storageLevelThree
                }

                in 64..80 -> {
                    storageLevelFour
                }

                else -> {
                    // Any reading above 80, and any value outside 0..80 such as a negative one,
                    // ends up here and shows the fifth storage image.
                    storageLevelFive
                }
            }
        }


    // The shared cellSignalOkay flag is re-read on each access, so the result follows whatever
    // WidgetEventData holds at that moment.
    val signalImg: String?
        get() =
            if (WidgetEventData.cellSignalOkay)
                signalOpenImg
            else signalCloseImg

    val bluetoothImg: String?
        get() =
            if (WidgetEventData.isBluetoothEnabled)
                bluetoothOpenImg
            else
                bluetoothCloseImg

    val wifiImg: String?
        get() =
            if (WidgetEventData.wifiEnabled)
                wifiOpenImg
            else
                wifiCloseImg

    // These checked exceptions are declared on the getter so that Java callers of getWifiApImg
    // must handle them. Kotlin callers are not forced to.
    @get:Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    val wifiApImg: String?
        get() =
            if (WidgetEventData.isWifiApEnabled)
                apOpenImg
            else
                apCloseImg

    val batteryLevel: String?
        get() =
            WidgetEventData.readBatteryLevel().let { batteryPercent ->
                when (batteryPercent) {
                    in 0..16 -> {
                        // The buckets work as for brightness, for example a battery level of 50
                        // skips 0..16, 16..32 and 32..48 and matches 48..64, returning
                        // batteryLevelThree.
                        batteryLevelZero
                    }

                    in 16..32 -> {
                        batteryLevelOne
                    }

                    in 32..48 -> {
                        batteryLevelTwo
                    }

                    in 48..64 -> {
                        batteryLevelThree
                    }

                    in 64..80 -> {
                        batteryLevelFour
                    }

                    else -> {
                        batteryLevelFive
                    }
                }
            }

    // updateAvailableStoragePercent is called on every read of this property, so each access
    // triggers a new storage measurement. The same shared-boundary buckets then map the result to
    // one of the six storage images.
    val storageLevel: String?
        get() =
            WidgetEventData.updateAvailableStoragePercent().let { percent ->
                when (percent) {
                    in 0..16 -> {
                        storageLevelZero
                    }

                    in 16..32 -> {
                        storageLevelOne
                    }

                    in 32..48 -> {
                        storageLevelTwo
                    }

                    in 48..64 -> {
                        storageLevelThree
                    }

                    in 64..80 -> {
                        storageLevelFour
                    }

                    else -> {
                        storageLevelFive
                    }
                }
            }

    // The copy keeps every image string and superWidgetId and replaces only id and createTime.
    // Because superWidgetId is the primary key, the copy addresses the same table row as the
    // original.
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetImage {
        // A new UUID is drawn here so the copy's id differs from the source's id, which is kept
        // unchanged on the original object.
        val id = UUID.randomUUID().toString()
        // createTime is set to the current wall-clock milliseconds, so the copy's timestamp never
        // carries over from the source.
        return SuperWidgetImage(
            superWidgetId = superWidgetId,
            id = id,
            createTime = System.currentTimeMillis(),
            wallpaperImg = wallpaperImg,
            backgroundImg = backgroundImg,
            apOpenImg = apOpenImg,
            apCloseImg = apCloseImg,
            wifiOpenImg = wifiOpenImg,
            wifiCloseImg = wifiCloseImg,
            signalOpenImg = signalOpenImg,
            signalCloseImg = signalCloseImg,
            bluetoothOpenImg = bluetoothOpenImg,
            bluetoothCloseImg = bluetoothCloseImg,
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
            storageLevelFive = storageLevelFive,
        )
    }


}
