/*
 * Room entity, also Gson- and Java-serializable, that records background image paths for each
 * section of one device panel. Rows are linked to a panel through device_panel_id. Copies are made
 * through deepCopyWithNewIdAndCreateTime, which gives the copy a new id and timestamp but keeps
 * the same panel link and paths.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

/**
 * The table is indexed on device_panel_id, the same column that serves as primary key, so each
 * panel has at most one image row.
 */
@Entity(
    tableName = "device_panel_image",
    indices = [Index("device_panel_id")]
)
/**
 * Here id is only a plain column with a random UUID default, not the key; devicePanelId is the key
 * and has no default, so every constructor call must supply it.
 */
data class DevicePanelImage(
    @field:SerializedName("id")
    @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString(),

    @field:SerializedName("device_panel_id")
    @ColumnInfo(name = "device_panel_id")
    @PrimaryKey
    var devicePanelId: String,

    @field:SerializedName("create_time")
    @ColumnInfo(name = "create_time")
    var createTime: Long?,

    @field:SerializedName("date_back_img_path")
    @ColumnInfo(name = "date_back_img_path")
    var dateBackImgPath: String? = null,

    @field:SerializedName("weather_back_img_path")
    @ColumnInfo(name = "weather_back_img_path")
    var weatherBackImgPath: String? = null,

    @field:SerializedName("battery_back_img_path")
    @ColumnInfo(name = "battery_back_img_path")
    var batteryBackImgPath: String? = null,

    @field:SerializedName("wifi_back_img_path")
    @ColumnInfo(name = "wifi_back_img_path")
    var wifiBackImgPath: String? = null,

    @field:SerializedName("bluetooth_back_img_path")
    @ColumnInfo(name = "bluetooth_back_img_path")
    var bluetoothBackImgPath: String? = null,

    @field:SerializedName("wifi_ap_back_img_path")
    @ColumnInfo(name = "wifi_ap_back_img_path")
    var wifiApBackImgPath: String? = null,

    @field:SerializedName("flower_back_img_path")
    @ColumnInfo(name = "flower_back_img_path")
    var flowerBackImgPath: String? = null,

    @field:SerializedName("qrcode_back_img_path")
    @ColumnInfo(name = "qrcode_back_img_path")
    var qrcodeBackImgPath: String? = null,

    @field:SerializedName("device_info_back_img_path")
    @ColumnInfo(name = "device_info_back_img_path")
    var deviceInfoBackImgPath: String? = null
) : Serializable {
    // The copy keeps the original's devicePanelId and therefore its primary key, so storing it
    // addresses the same row as the original.
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): DevicePanelImage {
        // The id argument is omitted, so the default generates a fresh UUID. createTime becomes
        // the current epoch milliseconds. All nine path strings are passed over as they are.
        return DevicePanelImage(
            devicePanelId = devicePanelId,
            createTime = System.currentTimeMillis(),
            dateBackImgPath = dateBackImgPath,
            weatherBackImgPath = weatherBackImgPath,
            batteryBackImgPath = batteryBackImgPath,
            wifiBackImgPath = wifiBackImgPath,
            bluetoothBackImgPath = bluetoothBackImgPath,
            wifiApBackImgPath = wifiApBackImgPath,
            flowerBackImgPath = flowerBackImgPath,
            qrcodeBackImgPath = qrcodeBackImgPath,
            deviceInfoBackImgPath = deviceInfoBackImgPath
        )
    }
}
