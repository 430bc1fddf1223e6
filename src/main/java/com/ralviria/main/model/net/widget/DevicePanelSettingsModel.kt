/*
 * Describes one device panel widget's settings as Gson maps them from JSON. The image getters pass
 * their values through ImageUtils on each read, and their setters are private to the class. The
 * panel type decides whether a permission is required, and the class fulfils IWidgetSettings by
 * carrying a mutable thumbnail.
 */
package com.ralviria.main.model.net.widget

import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.persistent.parser.ColorFieldParser
import java.io.Serializable

/**
 * Without a value, devicePanelType defaults to LargeBattery and the item color to Transparent.
 * backgroundColorHexes is read by ColorFieldParser instead of Gson's default list handling, and it
 * is the only var in the constructor.
 */
data class DevicePanelSettingsModel(
    @SerializedName("edit_enable")
    val editEnable: List<String>? = null,

    @SerializedName("font_name")
    val fontName: String? = null,


    @SerializedName("background_color_hex")
    val backgroundColorHex: String? = null,

    @SerializedName("foreground_color_hex")
    val foregroundColorHex: String? = null,

    @DevicePanelType
    @SerializedName("device_info_item_type")
    val devicePanelType: Int = DevicePanelType.LargeBattery,

    @DevicePanelStyle
    @SerializedName("device_info_item_color")
    val devicePanelItemColor: Int? = DevicePanelStyle.Transparent,

    @SerializedName("jumpApp")
    val jumpApp: List<JumpApp>? = null,

    @SerializedName("vip_widget")
    val vipWidget: Boolean? = null,

    @SerializedName("background_color_hexes")
    @JsonAdapter(ColorFieldParser::class)
    var backgroundColorHexes: List<Int>? = null,
) : Serializable, IWidgetSettings {
    @SerializedName("background_image")
    var backgroundImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)
        private set

    @SerializedName("device_info_image")
    var deviceInfoImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)
        private set

    // Each image is mapped to its origin URL; missing URLs become empty strings
    @SerializedName("device_info_item_images")
    var devicePanelItemImages: List<String>? = null
        get() = field?.map { ImageUtils.getDuitangOriginImgUrl(it) ?: "" }
        private set

    override var widgetThumbnail: String? = null

    /**
     * True only for ColorfulPanel (8); every other type, including the LargeBattery default, needs
     * no permission.
     */
    val requirePermission: Boolean
        get() = devicePanelType == DevicePanelType.ColorfulPanel

    companion object {
        /**
         * Fixed so that serialized instances stay readable after the class changes.
         */
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = 5030358133325849354L
    }
}
