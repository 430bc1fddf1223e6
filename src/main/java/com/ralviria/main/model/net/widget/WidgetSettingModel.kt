/*
 * Widget settings from Gson JSON: default images, texts, fonts, colors, alignments and flags, all
 * nullable. The image fields keep the raw parsed value and run it through
 * ImageUtils.getDuitangOriginImgUrl on every read, so callers always get the transformed URL. The
 * class is open and provides widgetThumbnail for IWidgetSettings.
 */
package com.ralviria.main.model.net.widget

import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.persistent.parser.ColorFieldParser
import java.io.Serializable

open class WidgetSettingModel : Serializable, IWidgetSettings {
    companion object {
        private const val serialVersionUID = 3660962539897916297L
    }

    /**
     * The backing field holds the raw JSON value, and each read returns the ImageUtils result;
     * nothing is cached between reads.
     */
    @SerializedName("thumbnail_url")
    override var widgetThumbnail: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    @SerializedName("calendar_default_image")
    var calendarDefaultImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    @SerializedName("photo_default_image")
    var photoDefaultImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)

    /**
     * A null result for an element becomes an empty string, so the list returned keeps the stored
     * size and order.
     */
    @SerializedName("todo_default_image")
    var todoDefaultImage: List<String>? = null
        get() = field?.map { ImageUtils.getDuitangOriginImgUrl(it) ?: "" }

    @SerializedName("background_image")
    var backgroundImage: List<String>? = null
        get() = field?.map { ImageUtils.getDuitangOriginImgUrl(it) ?: "" }

    @SerializedName("note_default_text")
    var noteDefaultText: String? = null

    @SerializedName("date_default_text")
    var dateDefaultText: String? = null

    @SerializedName("todo_title_default_text")
    var todoTitleDefaultText: String? = null

    @SerializedName("todo_item_type")
    var todoItemType: Int? = null

    @SerializedName("vip_widget")
    var vipAvailable: Boolean? = null

    /**
     * Starts as Top, but an explicit JSON null or an unmatched value replaces that.
     */
    @SerializedName("todo_title_position")
    var todoTitlePosition: WidgetTitleAlign? = WidgetTitleAlign.Top

    @SerializedName("calendar_need_detail")
    var calendarNeedDetail: Boolean? = null

    @SerializedName("calendar_medium_left")
    var calendarMediumLeft: Boolean? = null

    @SerializedName("calendar_large_top")
    var calendarLargeTop: Boolean? = null

    @SerializedName("font_name")
    var fontName: String? = null

    @SerializedName("background_color_hex")
    var backgroundColorHex: String? = null

    /**
     * Gson reads this field through ColorFieldParser instead of its usual list handling.
     */
    @SerializedName("background_color_hexes")
    @JsonAdapter(ColorFieldParser::class)
    var backgroundColorHexes: List<Int>? = null

    @SerializedName("foreground_color_hex")
    var foregroundColorHex: String? = null

    @SerializedName("font_size_enum")
    var fontSize: WidgetFontSize? = null

    @SerializedName("text_alignment")
    var textAlign: WidgetTextAlign? = null

    @SerializedName("date_title_font_name")
    var dateTitleFontName: String? = null
}
