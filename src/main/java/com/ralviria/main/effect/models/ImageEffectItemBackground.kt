/*
 * Holds a background effect's settings (a solid color, a gradient or an image) and fills them from
 * one of two JSON shapes. API JSON nests the settings under "jsonConfig", either as an embedded
 * JSON string or as an object, while client JSON keeps them flat under the KEY_ constants. Both
 * parsers overwrite the type, colors and image URL, but keep the current angle and mode when those
 * are absent.
 */
package com.ralviria.main.effect.models

import android.graphics.drawable.GradientDrawable
import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectType
import com.ralviria.main.effect.models.template.ImageEffectColor

class ImageEffectItemBackground : BaseImageEffectItem() {

    init {
        type = ImageEffectType.Background
    }

    /**
     * Read from the "type" key in the API config but from "background_type" in client JSON.
     */
    @SerializedName(KEY_BACKGROUND_TYPE)
    var backgroundType: Type? = null
        private set

    @SerializedName(KEY_COLORS)
    var colors: List<ImageEffectColor>? = null
        private set

    @SerializedName(KEY_ANGLE)
    var angle = 0
        private set

    /**
     * Gson also accepts "background" as the name when it builds the whole object by reflection;
     * the two manual parsers below read only "img_url".
     */
    @SerializedName(value = KEY_IMG_URL, alternate = [KEY_IMG_URL_ALTERNATE])
    var imageUrl: String? = null
        private set

    @SerializedName(KEY_MODE)
    var backgroundMode: Mode = Mode.Stretch
        private set

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        val jsonConfigStr = jsonObj["jsonConfig"]
        val jsonConfig = try {
            // A string holding JSON is parsed here. An object value makes asString throw, and a
            // null parse result throws through !!, so both cases go to the catch, which reads the
            // value as an object and itself throws if the key is missing.
            GsonUtil.fromJson(jsonConfigStr?.asString)?.asJsonObject!!
        } catch (e: Exception) {
            jsonObj["jsonConfig"].asJsonObject
        }
        val backgroundTypeValue = jsonConfig["type"]?.asString
        backgroundType = GsonUtil.parseJson(backgroundTypeValue, Type::class.java)
        val colorsArray = jsonConfig[KEY_COLORS]?.asJsonArray
        // Entries that parse to null are dropped, so an array of three with one bad entry yields
        // two colors; an absent array leaves colors null.
        colors = colorsArray?.mapNotNull { jsonElement ->
            GsonUtil.parseJson(jsonElement, ImageEffectColor::class.java)
        }
        // Taken from the outer object, not jsonConfig; a missing value keeps the current angle,
        // which starts at 0.
        angle = jsonObj[KEY_ANGLE]?.asInt ?: angle
        imageUrl = jsonConfig[KEY_IMG_URL]?.asString
        val backgroundModelValue = jsonConfig[KEY_MODE]?.asString
        // If the parse yields null, the current mode is kept, which is Stretch by default.
        backgroundMode = GsonUtil.parseJson(backgroundModelValue, Mode::class.java) ?: backgroundMode
    }

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        val backgroundTypeValue = jsonObj[KEY_BACKGROUND_TYPE]?.asString
        backgroundType = GsonUtil.parseJson(backgroundTypeValue, Type::class.java)

        val colorsArray = jsonObj[KEY_COLORS]?.asJsonArray
        colors = colorsArray?.mapNotNull { jsonElement ->
            GsonUtil.parseJson(jsonElement, ImageEffectColor::class.java)
        }

        angle = jsonObj[KEY_ANGLE]?.asInt ?: angle
        imageUrl = jsonObj[KEY_IMG_URL]?.asString

        val backgroundModelValue = jsonObj[KEY_MODE]?.asString
        backgroundMode = GsonUtil.parseJson(backgroundModelValue, Mode::class.java) ?: backgroundMode
    }

    override fun equals(other: Any?): Boolean {
        // Each check throws IllegalStateException on a mismatch and runCatching turns that into
        // false, so the first differing field ends the comparison.
        return kotlin.runCatching {
            check(other is ImageEffectItemBackground)
            check(super.equals(other))
            check(other.backgroundType == backgroundType)
            // Sizes are compared first so that extra colors in other cannot slip past the index
            // loop; a null list and an empty list differ here.
            check(other.colors?.size == colors?.size)
            colors.orEmpty().forEachIndexed { index, imageEffectColor ->
                check(other.colors?.getOrNull(index) == imageEffectColor)
            }
            check(other.angle == angle)
            check(other.imageUrl == imageUrl)
            check(other.backgroundMode == backgroundMode)
        }.isSuccess
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (backgroundType?.hashCode() ?: 0)
        // Hashes the list as a whole, which agrees with the element-by-element comparison in
        // equals.
        result = 31 * result + (colors?.hashCode() ?: 0)
        result = 31 * result + angle
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + backgroundMode.hashCode()
        return result
    }

    override fun deepCopy(): ImageEffectItemBackground {
        return super.deepCopy() as ImageEffectItemBackground
    }

    // Angle 0 points bottom-to-top; each 45 degree step rotates clockwise
    val direction: GradientDrawable.Orientation
        get() {
            // Integer division truncates: 100 gives 2 (LEFT_RIGHT) and 359 gives 7 (BR_TL), while
            // -90 gives -2 and falls to BOTTOM_TOP.
            return when (angle  % 360 / 45) {
                1 -> GradientDrawable.Orientation.BL_TR
                2 -> GradientDrawable.Orientation.LEFT_RIGHT
                3 -> GradientDrawable.Orientation.TL_BR
                4 -> GradientDrawable.Orientation.TOP_BOTTOM
                5 -> GradientDrawable.Orientation.TR_BL
                6 -> GradientDrawable.Orientation.RIGHT_LEFT
                7 -> GradientDrawable.Orientation.BR_TL
                else -> GradientDrawable.Orientation.BOTTOM_TOP
            }
        }

    /**
     * Recomputed on each read by passing imageUrl and a size of 1080 to the thumbnail helper.
     */
    val imageThumbUrl: String?
        get() = ImageUtils.getDuitangThumbImgUrl(imageUrl, 1080)

    enum class Mode {
        @SerializedName("stretch")
        Stretch,

        @SerializedName("repeat")
        Repeat,

        @SerializedName("cut")
        Cut,
    }

    enum class Type {
        @SerializedName("color")
        Color,

        @SerializedName("gradient")
        Gradient,

        @SerializedName("img")
        Image,
    }

    companion object {
        private const val serialVersionUID = -8223209997553666663L
        const val KEY_BACKGROUND_TYPE = "background_type"
        const val KEY_COLORS = "colors"
        const val KEY_ANGLE = "angle"
        const val KEY_IMG_URL = "img_url"
        const val KEY_MODE = "mode"
        const val KEY_IMG_URL_ALTERNATE = "background"
    }
}
