/*
 * Holds a widget's background as a solid color, a two-color gradient or an image, together with
 * saved defaults and effect fields, all mapped to Room columns. Each apply method sets one kind
 * and clears the other two, and applyDefault puts the saved defaults back. deserializeApiInner
 * fills the current and default values from API JSON. The two copy methods move every field onto
 * another instance before the parent copies its own fields, and only copyInnerWithFiles duplicates
 * file-backed images into a directory.
 */
package com.ralviria.main.model.entity

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.ui.ImageItem
import java.io.File

sealed class AppWidgetBgStyle(
    @ColumnInfo(name = key_background_color)
    var backgroundColor: Int? = null,

    @ColumnInfo(name = key_background_image)
    var backgroundImage: String? = null,

    @ColumnInfo(name = key_background_image_default)
    var backgroundImageDefault: String? = null,

    @ColumnInfo(name = key_background_color_default)
    var backgroundColorDefault: Int? = null,

    @ColumnInfo(name = key_effect_key)
    var effectKey: String? = null,

    @ColumnInfo(name = key_effect_image)
    var effectImage: String? = null,

) : AppWidgetEntityDep() {

    /**
     * Stored through ListAnyConverter; set here only by applyBackgroundGradient or applyDefault,
     * and left untouched by deserializeApiInner.
     */
    @TypeConverters(ListAnyConverter::class)
    @ColumnInfo(name = key_background_colors)
    var backgroundColors: List<Int?>? = null

    @TypeConverters(ListAnyConverter::class)
    @ColumnInfo(name = key_background_colors_default)
    var backgroundColorsDefault: List<Int?>? = null

    /**
     * The defaults and effect fields are left as they are, so applyDefault can still return to
     * them.
     */
    fun applyBackgroundColor(@ColorInt color: Int) {
        backgroundImage = null
        backgroundColor = color
        backgroundColors = null
    }

    fun applyBackgroundGradient(graItem: GradientItem) {
        backgroundImage = null
        backgroundColor = null
        backgroundColors = listOf(
            graItem.startColor,
            graItem.endColor
        )
    }

    /**
     * A resTpe of 1 stores the item's url, and any other value stores its uri as a string; a null
     * uri leaves image, color and gradient all null.
     */
    fun applyBackgroundImage(imgItem: ImageItem) {
        backgroundColor = null
        backgroundColors = null
        backgroundImage = if (imgItem.resTpe == 1) {
            imgItem.url
        } else {
            imgItem.uri?.toString()
        }
    }

    /**
     * Each default is copied over its current value, nulls included, and the return value is
     * whatever getRealBackType reports for the restored fields.
     */
    fun applyDefault(): Int {
        backgroundImage = backgroundImageDefault
        backgroundColor = backgroundColorDefault
        backgroundColors = backgroundColorsDefault
        return getRealBackType()
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    /**
     * The parent parses first. Color and image are each saved as their own default too, so a later
     * applyDefault returns to the API values. Effects are cleared, and a missing image key sets
     * the image to null.
     */
    override fun deserializeApiInner(jsonObj: JsonObject) {
        super.deserializeApiInner(jsonObj)
        backgroundColor = parseColorOrNull(
            jsonObj[key_background_color]?.asString
        )
        val imgPath = jsonObj[key_background_image]?.asString
        backgroundImage = imgPath
        backgroundColorDefault = backgroundColor
        backgroundImageDefault = imgPath
        effectKey = null
        effectImage = null
    }

    /**
     * A target that is not an AppWidgetBgStyle gets nothing, not even the parent's fields. The
     * gradient lists are assigned directly, so both objects share the same list instances.
     */
    override fun copyInnerWithFiles(it: AppWidgetStyle, dir: File) {
        if (it !is AppWidgetBgStyle) return
        // A file URI's file is copied into dir and the target stores the URI of the copy. Any
        // other path, such as a web URL, is kept as it is.
        it.backgroundImageDefault = backgroundImageDefault?.let { fileUriCopy(it, dir) }
        it.backgroundColorDefault = backgroundColorDefault
        it.effectImage = effectImage?.let { fileUriCopy(it, dir) }
        it.effectKey = effectKey
        it.backgroundImage = backgroundImage?.let { fileUriCopy(it, dir) }
        it.backgroundColor = backgroundColor
        it.backgroundColors = backgroundColors
        it.backgroundColorsDefault = backgroundColorsDefault
        super.copyInnerWithFiles(it, dir)
    }

    /**
     * Copies the same fields as copyInnerWithFiles but leaves files alone, so the target's image
     * paths point at this object's files.
     */
    override fun lightCopyInner(it: AppWidgetStyle) {
        if(it !is AppWidgetBgStyle) return
        it.backgroundImageDefault = backgroundImageDefault
        it.backgroundColorDefault = backgroundColorDefault
        it.effectImage = effectImage
        it.effectKey = effectKey
        it.backgroundImage = backgroundImage
        it.backgroundColor = backgroundColor
        it.backgroundColors = backgroundColors
        it.backgroundColorsDefault = backgroundColorsDefault
        super.lightCopyInner(it)
    }

    companion object {
        private const val serialVersionUID: Long = -7047267178682506110L
        private const val TAG = "AppWidgetBgStyle"
        /**
         * The color and image names serve both as column names and as the JSON keys read in
         * deserializeApiInner.
         */
        const val key_background_image = "background_image"
        const val key_background_image_default = "background_image_default"
        const val key_background_color = "background_color"
        const val key_background_color_default = "background_color_default"
        const val key_effect_key = "effect_key"
        const val key_effect_image = "effect_image"
        const val key_background_colors = "background_colors"
        const val key_background_colors_default = "background_colors_default"
    }
}
