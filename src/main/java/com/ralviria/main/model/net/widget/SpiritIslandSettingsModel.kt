/*
 * Gson-mapped, Serializable settings for the island-style super widget. JSON keys fill the
 * constructor properties, and ColorFieldParser turns background_color_hexes into a list of Int
 * colours. The background and photo image URLs are kept private in raw form. They are exposed only
 * through getters that run them through ImageUtils.getDuitangOriginImgUrl on each read.
 * requirePermission is derived from islandType alone.
 */
package com.ralviria.main.model.net.widget

import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.persistent.parser.ColorFieldParser
import java.io.Serializable

/**
 * 仅供超级小组件内的灵动岛样式自定义使用，不应把该 Model 用在其他地方
 */
data class SpiritIslandSettingsModel (

    /**
     * 允许编辑的项目列表
     */
    @SerializedName("edit_enable")
    val editEnable: List<String> = emptyList(),

    /**
     * 灵动岛类型
     */
    @IslandType
    @SerializedName("island_type")
    val islandType: Int = 0,

    /**
     * 默认日期文本
     */
    @SerializedName("date_default_text")
    val dateDefaultText: String? = null,

    /**
     * 默认笔记文本
     */
    @SerializedName("note_default_text")
    val noteDefaultText: String? = null,

    @SerializedName("background_color_hex")
    val backgroundColorHex: String? = null,

    @SerializedName("foreground_color_hex")
    val foregroundColorHex: String? = null,

    @SerializedName("vip_widget")
    val vipWidget: Boolean? = null,

    @SerializedName("background_color_hexes")
    @JsonAdapter(value = ColorFieldParser::class)
    var backgroundColorHexes: List<Int>? = null,
):  Serializable, IWidgetSettings {

    /**
     * 背景图片(原图), 请使用 backgroundImage 来获取原图
     */
    @SerializedName("background_image")
    private var rawBackgroundImage: String? = null

    /**
     * Properties declared in the class body, unlike constructor ones, are left out of the
     * data-class equals, hashCode, copy and toString, so two models differing only in images
     * compare equal.
     */
    @SerializedName("photo_default_image")
    private var rawPhotoDefaultImage: String? = null

    /**
     * Computed on every access and never cached, so a changed raw value shows up at once.
     */
    val backgroundImage: String?
        get() = ImageUtils.getDuitangOriginImgUrl(rawBackgroundImage)

    val photoDefaultImage: String?
        get() = ImageUtils.getDuitangOriginImgUrl(rawPhotoDefaultImage)

    /**
     * Implements IWidgetSettings and, like the raw images, sits outside the data-class
     * constructor.
     */
    override var widgetThumbnail: String? = null

    /**
     * True only for islandType 0, which is also the constructor default, and false for every other
     * type.
     */
    val requirePermission: Boolean
        get() = this.islandType == 0
    companion object {
        /**
         * Fixed id, so Java-serialized copies stay readable while it is unchanged.
         */
        private const val serialVersionUID: Long = 9099317003693704650L
    }
}
