/*
 * Holds a device panel widget's font, text color, panel type, item color and jump and QR-code
 * settings as a Room row linked to one AppWidgetInUse row, removed with it by cascade.
 * devicePanelImage is marked @Ignore, so it lives only in memory and is never stored.
 * deepCopyWithNewIdAndCreateTime rebuilds the object from the stored columns and passes the copy
 * to super.deepCopy for inherited state.
 */
package com.ralviria.main.model.database

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.DevicePanelType

@Entity(
    tableName = "tab_device_panel_widget",
    foreignKeys = arrayOf(
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("app_widget_id"),
            onDelete = ForeignKey.CASCADE
        )
    ),
    indices = arrayOf(
        Index("app_widget_id", unique = true)
    )
)
/**
 * This is a plain class, not a data class, so it has no generated equals or copy. A new panel
 * defaults devicePanelType to 1.
 */
class AppWidgetDevicePanel(
    @ColumnInfo(name = "font_name")
    @SerializedName("font_name")
    var fontName: String? = null,

    @ColumnInfo(name = "text_color")
    @SerializedName("text_color")
    @ColorInt
    var textColor: Int? = null,

    @ColumnInfo(name = "device_info_item_type")
    @SerializedName("device_info_item_type")
    @DevicePanelType
    var devicePanelType: Int? = 1,

    @ColumnInfo(name = "device_info_item_color")
    @SerializedName("device_info_item_color")
    var devicePanelItemColor: Int? = null,

    @ColumnInfo(name = "jump_app_key")
    @SerializedName("jump_app_key")
    var jumpAppKey: String? = null,

    @ColumnInfo(name = "health_code_target")
    @SerializedName("health_code_target")
    var healthCodeTarget: String? = null,

    @ColumnInfo(name = "wechat_qrcode_username")
    @SerializedName("wechat_qrcode_username")
    var wechatQrcodeUsername: String? = null,

    @ColumnInfo(name = "qrcode_name")
    @SerializedName("qrcode_name")
    var qrcodeName: String? = null

) : AppWidgetMultiBackgroundStyle() {
    override val type: AppWidget.Type
        get() = AppWidget.Type.DevicePanel

    // This is not a column, so a row read back from the database starts with it as null.
    @Ignore
    var devicePanelImage: DevicePanelImage? = null

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetDevicePanel {
        // devicePanelImage is not passed on, so the copy starts without an image until one is set
        // again.
        val copy = AppWidgetDevicePanel(
            fontName = fontName,
            textColor = textColor,
            devicePanelType = devicePanelType,
            devicePanelItemColor = devicePanelItemColor,
            jumpAppKey = jumpAppKey,
            healthCodeTarget = healthCodeTarget,
            wechatQrcodeUsername = wechatQrcodeUsername,
            qrcodeName = qrcodeName
        )
        super.deepCopy(copy)
        return copy
    }
}
