/*
 * Room entity and Gson model that holds one set of background image paths for each device panel,
 * keyed by device_panel_id. DevicePanelWithImages reaches these rows through that column.
 * deepCopyWithNewIdAndCreateTime clones the paths with a fresh id and timestamp.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

/**
 * The index on device_panel_id serves the lookups that DevicePanelWithImages makes with that
 * column as its entity column.
 */
@Entity(
    tableName = "device_panel_image",
    indices = [Index(value = ["device_panel_id"])],
)
/**
 * Each of the nine nullable path fields names one background image, and null means none is set. id
 * is a random UUID string but not the primary key; device_panel_id is the key, so the table holds
 * at most one row per panel.
 */
data class DevicePanelImage(
    @field:SerializedName("id")
    @field:ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString(),
    @field:SerializedName("device_panel_id")
    @field:PrimaryKey
    @field:ColumnInfo(name = "device_panel_id")
    var devicePanelId: String,
    @field:SerializedName("create_time")
    @field:ColumnInfo(name = "create_time")
    var createTime: Long?,
    @field:SerializedName("date_back_img_path")
    @field:ColumnInfo(name = "date_back_img_path")
    var dateBackImgPath: String? = null,
    @field:SerializedName("weather_back_img_path")
    @field:ColumnInfo(name = "weather_back_img_path")
    var weatherBackImgPath: String? = null,
    @field:SerializedName("battery_back_img_path")
    @field:ColumnInfo(name = "battery_back_img_path")
    var batteryBackImgPath: String? = null,
    @field:SerializedName("wifi_back_img_path")
    @field:ColumnInfo(name = "wifi_back_img_path")
    var wifiBackImgPath: String? = null,
    @field:SerializedName("bluetooth_back_img_path")
    @field:ColumnInfo(name = "bluetooth_back_img_path")
    var bluetoothBackImgPath: String? = null,
    @field:SerializedName("wifi_ap_back_img_path")
    @field:ColumnInfo(name = "wifi_ap_back_img_path")
    var wifiApBackImgPath: String? = null,
    @field:SerializedName("flower_back_img_path")
    @field:ColumnInfo(name = "flower_back_img_path")
    var flowerBackImgPath: String? = null,
    @field:SerializedName("qrcode_back_img_path")
    @field:ColumnInfo(name = "qrcode_back_img_path")
    var qrcodeBackImgPath: String? = null,
    @field:SerializedName("device_info_back_img_path")
    @field:ColumnInfo(name = "device_info_back_img_path")
    var deviceInfoBackImgPath: String? = null,
) : Serializable {
    // Copies devicePanelId and all nine paths into a new instance. id gets a new UUID from its
    // default, and createTime is set to the current epoch milliseconds. Since devicePanelId is the
    // key, the copy keys to the same panel row.
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): DevicePanelImage {
        return DevicePanelImage(
            devicePanelId = this.devicePanelId,
            createTime = System.currentTimeMillis(),
            dateBackImgPath = this.dateBackImgPath,
            weatherBackImgPath = this.weatherBackImgPath,
            batteryBackImgPath = this.batteryBackImgPath,
            wifiBackImgPath = this.wifiBackImgPath,
            bluetoothBackImgPath = this.bluetoothBackImgPath,
            wifiApBackImgPath = this.wifiApBackImgPath,
            flowerBackImgPath = this.flowerBackImgPath,
            qrcodeBackImgPath = this.qrcodeBackImgPath,
            deviceInfoBackImgPath = this.deviceInfoBackImgPath,
        )
    }
}
