/*
 * Stores a device-panel home-screen widget both as a Room row and as Gson JSON. Each of the eight
 * constructor properties maps to a column name and a JSON name, and the remaining style state is
 * inherited from AppWidgetMultiBackgroundStyle. A copy is made by building a new instance from
 * those eight values, after which the parent's deepCopy fills in the inherited part. equals and
 * hashCode check the parent first and then add the eight values. The image kept outside the table
 * takes no part in copying, equality or toString.
 */
package com.ralviria.main.model.entity

import androidx.annotation.ColorInt
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.widget.DevicePanelType
import com.ralviria.main.model.typedef.widget.AppWidget

/**
 * The unique index on app_widget_id allows at most one panel row per parent widget. CASCADE
 * deletes that row when its AppWidgetInUse row is deleted.
 */
@androidx.room.Entity(
    tableName = "tab_device_panel_widget",
    indices = [androidx.room.Index(value = ["app_widget_id"], unique = true)],
    foreignKeys = [androidx.room.ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = androidx.room.ForeignKey.CASCADE
    )]
)
/**
 * devicePanelType starts at 1 only when the constructor is called without it. Every other property
 * starts as null, and a null read from the table or JSON stays null.
 */
data class AppWidgetDevicePanel(
    @SerializedName("font_name")
    @androidx.room.ColumnInfo(name = "font_name")
    var fontName: String? = null,
    @SerializedName("text_color")
    @ColorInt
    @androidx.room.ColumnInfo(name = "text_color")
    var textColor: Int? = null,

    @DevicePanelType
    @SerializedName("device_info_item_type")
    @androidx.room.ColumnInfo(name = "device_info_item_type")
    var devicePanelType: Int? = 1,
    @SerializedName("device_info_item_color")
    @androidx.room.ColumnInfo(name = "device_info_item_color")
    var devicePanelItemColor: Int? = null,
    @SerializedName("jump_app_key")
    @androidx.room.ColumnInfo(name = "jump_app_key")
    var jumpAppKey: String? = null,

    @SerializedName("health_code_target")
    @androidx.room.ColumnInfo(name = "health_code_target")
    var healthCodeTarget: String? = null,

    @SerializedName("wechat_qrcode_username")
    @androidx.room.ColumnInfo(name = "wechat_qrcode_username")
    var wechatQrcodeUsername: String? = null,

    @SerializedName("qrcode_name")
    @androidx.room.ColumnInfo(name = "qrcode_name")
    var qrcodeName: String? = null
) : AppWidgetMultiBackgroundStyle() {

    // Marked Ignore, so Room neither creates a column for it nor fills it. A panel read back from
    // the table has a null image, and so does any copy made by deepCopyWithNewIdAndCreateTime.
    @androidx.room.Ignore
    var devicePanelImage: DevicePanelImage? = null

    override fun clone(): Any {
        return super.clone()
    }

    // Builds a fresh instance from the eight column values, then passes it to the inherited
    // deepCopy, which copies the parent-held state into it. devicePanelImage is not carried over.
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetDevicePanel {
        val t = AppWidgetDevicePanel(
            fontName = fontName,
            textColor = textColor,
            devicePanelType = devicePanelType,
            devicePanelItemColor = devicePanelItemColor,
            jumpAppKey = jumpAppKey,
            healthCodeTarget = healthCodeTarget,
            wechatQrcodeUsername = wechatQrcodeUsername,
            qrcodeName = qrcodeName,
        )
        // The constructor covers only this class's columns. Without this call, the copy would keep
        // the parent class's default state.
        super.deepCopy(t)
        return t
    }

    // The inherited fields, the id among them, and the eight column fields are compared.
    // devicePanelImage is ignored, so panels that differ only there compare equal. hashCode must
    // stay over the same fields.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetDevicePanel) return false
        // The parent's state is checked first. Two panels with the same eight values but different
        // inherited state are therefore unequal.
        if (!super.equals(other)) return false

        if (fontName != other.fontName) return false
        if (textColor != other.textColor) return false
        if (devicePanelType != other.devicePanelType) return false
        if (devicePanelItemColor != other.devicePanelItemColor) return false
        if (jumpAppKey != other.jumpAppKey) return false
        if (healthCodeTarget != other.healthCodeTarget) return false
        if (wechatQrcodeUsername != other.wechatQrcodeUsername) return false
        if (qrcodeName != other.qrcodeName) return false

        return true
    }

    // Starts from the parent's hash and folds in each field with the factor 31, counting a null as
    // 0. With parent hash h and only textColor = 5 set, the result is (961·h + 5)·31^6, wrapping
    // around on Int overflow.
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (fontName?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (devicePanelType?.hashCode() ?: 0)
        result = 31 * result + (devicePanelItemColor?.hashCode() ?: 0)
        result = 31 * result + (jumpAppKey?.hashCode() ?: 0)
        result = 31 * result + (healthCodeTarget?.hashCode() ?: 0)
        result = 31 * result + (wechatQrcodeUsername?.hashCode() ?: 0)
        result = 31 * result + (qrcodeName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints only the eight column values, so two panels that differ in inherited state or in
        // the image print the same.
        return "AppWidgetDevicePanel(fontName=$fontName, textColor=$textColor, devicePanelType=$devicePanelType, devicePanelItemColor=$devicePanelItemColor, jumpAppKey=$jumpAppKey, healthCodeTarget=$healthCodeTarget, wechatQrcodeUsername=$wechatQrcodeUsername, qrcodeName=$qrcodeName)"
    }

    // Always DevicePanel, whatever values the row holds.
    override val type: AppWidget.Type get() = AppWidget.Type.DevicePanel

    companion object {

        const val TAG = "AppWidgetDevicePanel"

        private const val serialVersionUID: Long = 1702494013862311752

    }
}
