/*
 * Effect categories with the wire names Gson uses, from CANVAS_BACKGROUND through editor.
 */
package com.ralviria.main.effect.enums

import com.belvotro.dwarf.utils.GsonUtil
import com.google.gson.annotations.SerializedName

enum class ImageEffectType {
    @SerializedName("CANVAS_BACKGROUND")
    Background,

    @SerializedName("FILTER")
    Filter,

    @SerializedName("BORDER")
    Border,

    @SerializedName("STICKER")
    Sticker,

    @SerializedName("TEXT")
    Text,

    @SerializedName("TEMPLATE_TEXT")
    TemplateText,

    @SerializedName("CANVAS_SIZE")
    CanvasRatio,

    @SerializedName("BRUSH")
    Brush,

    @SerializedName("WATERMARK")
    Watermark,

    @SerializedName("ROTATE")
    Rotate,

    @SerializedName("editor")
    TextLibrary,
    ;

    /**
     * Removes the double quotes from the JSON form of the constant. Under Gson's enum handling
     * that form is the quoted SerializedName, so Background gives CANVAS_BACKGROUND and
     * TextLibrary gives editor.
     */
    fun toQueryName(): String {
        return GsonUtil.toJson(this).replace("\"", "")
    }
}
