/*
 * Gson fills these shared widget props from the SerializedName keys, and the class stays
 * Java-serializable; both image fields are passed through ImageUtils on every read.
 */
package com.ralviria.main.model.net.widget

import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CommonProps : Serializable {
    @SerializedName("wallpaper_image")
    var wallpaperImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)
    @SerializedName("global_font_name")
    var globalFontName: String? = null
    @SerializedName("global_text_color")
    var globalTextColor: String? = null
    @SerializedName("background_image")
    var backgroundImage: String? = null
        get() = ImageUtils.getDuitangOriginImgUrl(field)
    @SerializedName("vip_widget")
    var vipWidget: Boolean? = null
}
