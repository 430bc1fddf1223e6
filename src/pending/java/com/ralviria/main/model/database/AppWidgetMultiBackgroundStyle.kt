/*
 * Holds the background state for widget styles that can show either an image or a color, plus a
 * default image and default color taken from the remote payload. deserializeRemote fills the
 * current and default values from the same JSON, so right after loading applyDefault is true
 * whenever either value is non-null, and getBackgroundType reports "default_back" while a current
 * value still matches its non-null default. deepCopy, equals and hashCode each extend the
 * AppWidgetStyle versions with the six fields declared here.
 */
package com.ralviria.main.model.database

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.util.parseColor
import download.ImageDownloader

/**
 * Each constructor property is both a Gson key and a Room column under the same snake_case name;
 * the effect fields are only copied and compared in this class and are not set by its
 * deserialization.
 */
sealed class AppWidgetMultiBackgroundStyle(


    @SerializedName("default_background_img_path")
    @ColumnInfo(name = "default_background_img_path")
    var defaultBackgroundImg: String? = null,

    @SerializedName("default_background_color")
    @ColumnInfo(name = "default_background_color")
    @ColorInt
    var defaultBackgroundColor: Int? = null,

    @SerializedName("effect_key")
    @ColumnInfo(name = "effect_key")
    var effectKey: String? = null,

    @SerializedName("effect_img_path")
    @ColumnInfo(name = "effect_img_path")
    var effectImg: String? = null,

    @SerializedName("background_img_path")
    @ColumnInfo(name = "background_img_path")
    var backgroundImg: String? = null,

    @SerializedName("background_color")
    @ColumnInfo(name = "background_color")
    var backgroundColor: Int? = null

) : AppWidgetStyle() {

    override suspend fun deserializeRemote(jsonObject: JsonObject?) {
        // A null payload leaves every field unchanged, including the ones the superclass call
        // below would fill.
        if (jsonObject == null){
            return
        }

        super.deserializeRemote(jsonObject)

        // A missing key and a JSON null both give null; the value is the remote image reference
        // before downloading.
        backgroundImg = jsonObject[key_background_image]?.takeIf { !it.isJsonNull }?.asString

        // The remote image is fetched and replaced by its local Uri
        backgroundImg = ImageDownloader.download(backgroundImg)?.toString()

        // Saving the loaded image as the default makes applyDefault true whenever that image is
        // non-null.
        defaultBackgroundImg = backgroundImg

        backgroundColor = parseColor(jsonObject[key_background_color]?.takeIf { !it.isJsonNull }?.asString)

        defaultBackgroundColor = backgroundColor

    }

    /**
     * Order matters: applyDefault wins over an explicit image, then a null or non-zero color
     * counts as "color", and only a color of exactly 0 gives "transparent". For example, default
     * color 5 with color 5 gives "default_back", while no defaults, no image and color 0 gives
     * "transparent".
     */
    override fun getBackgroundType(): String = when {
        applyDefault -> "default_back"
        backgroundImg != null -> "picture"
        backgroundColor == null || backgroundColor != 0 -> "color"
        else -> "transparent"
    }

    /**
     * Writes onto the given target instead of returning a new object, overwriting its six
     * background fields before the superclass copies its own part.
     */
    fun deepCopy(widgetStyle: AppWidgetMultiBackgroundStyle) {

        widgetStyle.defaultBackgroundImg = this.defaultBackgroundImg
        widgetStyle.defaultBackgroundColor = this.defaultBackgroundColor
        widgetStyle.effectImg = this.effectImg
        widgetStyle.effectKey = this.effectKey
        widgetStyle.backgroundImg = this.backgroundImg
        widgetStyle.backgroundColor = this.backgroundColor

        super.deepCopy(widgetStyle)
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is AppWidgetMultiBackgroundStyle) return false

        if (!super.equals(other)) return false

        if (defaultBackgroundImg != other.defaultBackgroundImg) return false

        if (defaultBackgroundColor != other.defaultBackgroundColor) return false

        if (effectKey != other.effectKey) return false

        if (effectImg != other.effectImg) return false

        if (backgroundImg != other.backgroundImg) return false

        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    /**
     * Starts from the superclass hash and folds in each field in the same order equals checks
     * them, using 0 for nulls, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()

        result = 31 * result + (defaultBackgroundImg?.hashCode() ?: 0)

        result = 31 * result + (defaultBackgroundColor?.hashCode() ?: 0)

        result = 31 * result + (effectKey?.hashCode() ?: 0)

        result = 31 * result + (effectImg?.hashCode() ?: 0)

        result = 31 * result + (backgroundImg?.hashCode() ?: 0)

        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    /**
     * Because ?: binds tighter than ||, this is true when the default image is non-null and equals
     * the current image, or the default color is non-null and equals the current color; two null
     * defaults give false.
     */
    val applyDefault
        get() = defaultBackgroundImg?.let { it == backgroundImg } ?: false || defaultBackgroundColor?.let { it == backgroundColor} ?: false

    companion object {

        private const val TAG = "AppWidgetMultiBackgroundStyle"


        /**
         * These are the keys deserializeRemote reads from the remote payload, and they differ from
         * the SerializedName keys used for the fields.
         */
        const val key_background_image = "background_image"

        const val key_background_color = "background_color_hex"


    }
}
