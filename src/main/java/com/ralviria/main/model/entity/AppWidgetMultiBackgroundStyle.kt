/*
 * Holds two sets of widget background state: a default set and a current set, each made of an
 * image path, a single color and a gradient color list. deserializeApi reads the API JSON and
 * writes each value into both sets, so a freshly parsed object starts with the current set equal
 * to the default set. Each apply method sets one current background kind and nulls the other two.
 * applyDefault copies the default set back into the current set. equals, hashCode and deepCopy all
 * cover the same eight fields on top of the superclass.
 */
package com.ralviria.main.model.entity

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil

@Suppress("unused")
sealed class AppWidgetMultiBackgroundStyle(
    // 默认样式
    /** 背景图片内嵌应用内部路径 [data-raw] */
    @SerializedName("default_background_img_path")
    @ColumnInfo(name = "default_background_img_path")
    var defaultBackgroundImg: String? = null,

    /** 背景颜色 [rgb] */
    @ColorInt
    @SerializedName("default_background_color")
    @ColumnInfo(name = "default_background_color")
    var defaultBackgroundColor: Int? = null,

    /** 静态动效标记 key */
    @SerializedName("effect_key")
    @ColumnInfo(name = "effect_key")
    var effectKey: String? = null,

    /** 动效图片内嵌应用内部路径: [data-raw] */
    @SerializedName("effect_img_path")
    @ColumnInfo(name = "effect_img_path")
    var effectImg: String? = null,

    // 动态样式
    /** 背景图片内嵌应用内部路径: [data-raw] */
    @SerializedName("background_img_path")
    @ColumnInfo(name = "background_img_path")
    var backgroundImg: String? = null,

    /** 背景颜色 [rgb] */
    @SerializedName("background_color")
    @ColumnInfo(name = "background_color")
    var backgroundColor: Int? = null
) : AppWidgetEntityDep() {
    companion object {
        private const val TAG = "AppWidgetMultiBackgroundStyle"
        private const val serialVersionUID = -7879063776198971802L

        const val field_background_colors = "background_colors"
        const val field_default_background_colors = "default_background_colors"

        /**
         * JSON keys read by deserializeApi from the API payload.
         */
        const val key_background_image = "background_image"
        const val key_background_color = "background_color_hex"
        const val key_background_color_hexes = "background_color_hexes"
    }

    /** 默认背景渐变色组 */
    @ColumnInfo(name = field_default_background_colors)
    @TypeConverters(ListAnyConverter::class)
    var defaultBackgroundColors: List<Int>? = null

    /** 背景渐变色组 */
    @ColumnInfo(name = field_background_colors)
    @TypeConverters(ListAnyConverter::class)
    var backgroundColors: List<Int>? = null

    /**
     * Runs the superclass parse first, then mirrors every current value into its default field, so
     * applyDefault later returns to the API-provided look; the trailing Unit makes Unit the result
     * of the run block.
     */
    override suspend fun deserializeApi(jsonObject: JsonObject) = jsonObject.run {
        super.deserializeApi(this)
        // A missing key and a JSON null both leave backgroundImg null; a present non-primitive
        // value would make asString throw.
        backgroundImg = get(key_background_image)?.takeUnless { it.isJsonNull }?.asString
        // The raw value goes through ImageUtil.resolveImageSource and is stored as its string
        // form, while null stays null.
        backgroundImg = backgroundImg?.let { ImageUtil.resolveImageSource(it, null) }?.toString()
        defaultBackgroundImg = backgroundImg
        // The default and current single colors both come from this one hex string.
        defaultBackgroundColor = get(key_background_color)?.takeUnless { it.isJsonNull }?.asString.parseColorOrNull()
        backgroundColor = defaultBackgroundColor
        // An absent key yields null; any entry for which parseColorOrNull returns null becomes
        // Color.TRANSPARENT, so the list keeps the array's length and order.
        backgroundColors = get(key_background_color_hexes)?.asJsonArray?.map { element ->
            element.asString.parseColorOrNull() ?: Color.TRANSPARENT
        }
        // Both fields now point to the same list instance; the apply methods assign new lists
        // instead of mutating it.
        defaultBackgroundColors = backgroundColors
        Unit
    }

    /**
     * 应用背景颜色
     * @param color Int
     */
    fun applyBackgroundColor(@ColorInt color: Int) {
        // Clearing the image and gradient leaves the single color as the only current background,
        // and the default fields are untouched.
        backgroundImg = null
        backgroundColor = color
        backgroundColors = null
    }

    /**
     * 应用背景渐变
     * @param graItem GradientItem
     */
    fun applyBackgroundGradient(graItem: GradientItem) {
        // For example, startColor 0xFFFF0000 and endColor 0xFF0000FF give the list [0xFFFF0000,
        // 0xFF0000FF], with the image and single color cleared.
        backgroundImg = null
        backgroundColor = null
        backgroundColors = listOf(graItem.startColor, graItem.endColor)
    }

    /**
     * 应用背景图片
     * @param imgItem ImageItem
     */
    fun applyBackgroundImage(imgItem: ImageItem) {
        backgroundColor = null
        backgroundColors = null
        // A resTpe of 1 takes the url; any other value takes the uri's string, which is null when
        // uri is null and then leaves no current background set.
        backgroundImg = when (imgItem.resTpe) {
            1 -> imgItem.url
            else -> imgItem.uri?.toString()
        }
    }

    /**
     * 应用默认样式
     * @return Int
     */
    fun applyDefault() = run {
        // The defaults are restored before getRealBackType() runs, so the returned value reflects
        // the restored fields.
        backgroundImg = defaultBackgroundImg
        backgroundColor = defaultBackgroundColor
        backgroundColors = defaultBackgroundColors
        getRealBackType()
    }

    /**
     * The two gradient lists compare by content through List equality, not by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetMultiBackgroundStyle) return false
        if (!super.equals(other)) return false
        if (defaultBackgroundImg != other.defaultBackgroundImg) return false
        if (defaultBackgroundColor != other.defaultBackgroundColor) return false
        if (defaultBackgroundColors != other.defaultBackgroundColors) return false
        if (effectKey != other.effectKey) return false
        if (effectImg != other.effectImg) return false
        if (backgroundImg != other.backgroundImg) return false
        if (backgroundColor != other.backgroundColor) return false
        if (backgroundColors != other.backgroundColors) return false
        return true
    }

    /**
     * Null fields contribute 0, and the color Ints serve directly as their own hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (defaultBackgroundImg?.hashCode() ?: 0)
        result = 31 * result + (defaultBackgroundColor ?: 0)
        result = 31 * result + (defaultBackgroundColors?.hashCode() ?: 0)
        result = 31 * result + (effectKey?.hashCode() ?: 0)
        result = 31 * result + (effectImg?.hashCode() ?: 0)
        result = 31 * result + (backgroundImg?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor ?: 0)
        result = 31 * result + (backgroundColors?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes into the given target instead of returning a new object; the gradient lists are
     * assigned by reference, so both objects share them, and lightCopyInner then handles the
     * superclass fields.
     */
    fun deepCopy(it: AppWidgetMultiBackgroundStyle) {
        it.defaultBackgroundImg = defaultBackgroundImg
        it.defaultBackgroundColor = defaultBackgroundColor
        it.defaultBackgroundColors = defaultBackgroundColors

        it.effectImg = effectImg
        it.effectKey = effectKey

        it.backgroundImg = backgroundImg
        it.backgroundColor = backgroundColor
        it.backgroundColors = backgroundColors

        super.lightCopyInner(it)
    }
}
