/*
 * Holds one widget's settings as Gson maps them from JSON keys, and supports Java serialization.
 * Five image URL properties pass their stored value through ImageUtils on each read, so callers
 * see the converted URL. The backing field, which Gson reads and writes directly, keeps the raw
 * value.
 */
package com.ralviria.main.model.net.widget

import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.persistent.parser.ColorFieldParser
import java.io.Serializable

class NewWidgetSettingModel : Serializable, IWidgetSettings {

    /**
     * Gson hands this key to ColorFieldParser instead of its default list parsing, so the accepted
     * JSON shape is whatever that adapter reads.
     */
    @JsonAdapter(ColorFieldParser::class)
    @SerializedName("background_color_hexes")
    var backgroundColorHexes: List<Int>? = null

    /**
     * The custom getter runs on every read, and nothing caches the converted URL.
     */
    @SerializedName("background_image")
    var backgroundImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    @SerializedName("background_color_hex")
    var backgroundColorHex: String? = null

    @SerializedName("vip_widget")
    var vipAvailable: Boolean? = null

    @SerializedName("todo_item_type")
    var todoItemType: Int? = null

    @SerializedName("calendar_default_image")
    var calendarDefaultImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    @SerializedName("calendar_large_top")
    var calendarLargeTop: Boolean? = null

    @SerializedName("calendar_medium_left")
    var calendarMediumLeft: Boolean? = null

    @SerializedName("calendar_need_detail")
    var calendarNeedDetail: Boolean? = null

    @SerializedName("font_size_enum")
    var fontSize: WidgetFontSize? = null

    @SerializedName("foreground_color_hex")
    var foregroundColorHex: String? = null

    @SerializedName("date_title_font_name")
    var dateTitleFontName: String? = null

    @SerializedName("font_name")
    var fontName: String? = null

    @SerializedName("edit_enable")
    var editEnable: List<String>? = null

    @SerializedName("date_default_text")
    var dateDefaultText: String? = null

    @SerializedName("note_default_text")
    var noteDefaultText: String? = null

    @SerializedName("photo_default_image")
    var photoDefaultImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    @SerializedName("todo_default_image")
    var todoDefaultImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    @SerializedName("todo_title_default_text")
    var todoTitleDefaultText: String? = null

    @SerializedName("text_alignment")
    var textAlign: WidgetTextAlign? = null

    /**
     * Unlike the other properties this starts at Top, so it stays Top when the JSON omits the key,
     * because the class's no-argument constructor runs before Gson fills fields.
     */
    @SerializedName("todo_title_position")
    var todoTitlePosition: WidgetTitleAlign? = WidgetTitleAlign.Top

    @SerializedName("thumbnail_url")
    override var widgetThumbnail: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    companion object {
        private const val serialVersionUID = -4759988493210653922L
    }
}
