/*
 * Holds one background choice (a solid color, an image reference, or a color-list gradient)
 * together with an effect key and image, foreground colors, and a Default snapshot of the
 * background fields. Gson fills the annotated fields. deserializerInner then fills a missing color
 * from a separate hex string and, if none was stored, captures the loaded background as Default.
 * The apply methods switch modes by nulling the other background fields, and applyDefault restores
 * the snapshot. equals, hashCode and lightCopyInner build on the BaseSettings versions, so
 * subclasses inherit the same field set.
 */
package com.ralviria.main.model.settings

import androidx.annotation.ColorInt
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.card.Copyable
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.persistent.parser.ColorFieldParser
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.ui.ImageItem

abstract class MultiBackgroundSettings(
    @field:SerializedName("background_color")
    var backgroundColor: Int? = null,
    @field:SerializedName("background_image")
    var backgroundImage: String? = null,
    @field:SerializedName("effect_key")
    var effectKey: String? = null,
    @field:SerializedName("effect_image")
    var effectImage: String? = null,
    @field:SerializedName("background_color_hexes")
    @field:JsonAdapter(ColorFieldParser::class)
    var backgroundColorHexes: List<Int>? = null,
    @field:SerializedName("foreground_color_hex")
    @field:JsonAdapter(ColorFieldParser::class)
    var foregroundColorHex: List<Int>? = null,
    @field:SerializedName("default")
    var default: Default? = null
) : BaseSettings() {

    /**
     * Snapshot of the four background fields that applyDefault restores. The effect key and effect
     * image are not part of it.
     */
    data class Default(
        @field:SerializedName("background_color")
        var backgroundColor: Int? = null,
        @field:SerializedName("background_image")
        var backgroundImage: String? = null,
        @field:SerializedName("background_color_hexes")
        @field:JsonAdapter(ColorFieldParser::class)
        var backgroundColorHexes: List<Int>? = null,
        @field:SerializedName("foreground_color_hex")
        @field:JsonAdapter(ColorFieldParser::class)
        var foregroundColorHex: List<Int>? = null
    ) : Copyable<Default> {

        companion object {
            private const val serialVersionUID = -1862430303868631677L
        }

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any = super.clone()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Default) return false
            if (backgroundColor != other.backgroundColor) return false
            if (backgroundImage != other.backgroundImage) return false
            if (backgroundColorHexes != other.backgroundColorHexes) return false
            if (foregroundColorHex != other.foregroundColorHex) return false
            return true
        }

        override fun hashCode(): Int {
            // backgroundColor serves as the seed directly, since an Int hashes to its own value. A
            // null color contributes 0.
            var result = backgroundColor ?: 0
            result = 31 * result + (backgroundImage?.hashCode() ?: 0)
            result = 31 * result + (backgroundColorHexes?.hashCode() ?: 0)
            result = 31 * result + (foregroundColorHex?.hashCode() ?: 0)
            return result
        }

        /**
         * foregroundColorHex is not checked, so a Default holding only foreground colors still
         * reports true.
         */
        fun isNull(): Boolean {
            return backgroundColor == null &&
                    backgroundImage == null &&
                    backgroundColorHexes == null
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override fun deserializerInner(jsonObj: JsonObject) {
        super.deserializerInner(jsonObj)
        // Reads the separate background_color_hex key as a string. Any element whose asString
        // throws becomes null instead of aborting deserialization.
        var hex = jsonObj.get(key_background_color_hex)
            ?.let { kotlin.runCatching { it.asString }.getOrNull() }

        // A numeric background_color from JSON wins. The hex string is consulted only when it is
        // absent.
        backgroundColor = backgroundColor ?: hex.parseColorOrNull()

        // Built only when the JSON had no default object. It uses the values after the hex
        // fallback, so this must stay after that step, or a color given only as hex would be
        // missing from the snapshot.
        default = default ?: Default(
            backgroundColor,
            backgroundImage,
            backgroundColorHexes,
            foregroundColorHex
        )
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (backgroundColor ?: 0)
        result = 31 * result + (backgroundImage?.hashCode() ?: 0)
        result = 31 * result + (effectKey?.hashCode() ?: 0)
        result = 31 * result + (effectImage?.hashCode() ?: 0)
        result = 31 * result + (backgroundColorHexes?.hashCode() ?: 0)
        result = 31 * result + (foregroundColorHex?.hashCode() ?: 0)
        result = 31 * result + (default?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiBackgroundSettings) return false
        if (!super.equals(other)) return false

        if (backgroundColor != other.backgroundColor) return false
        if (backgroundImage != other.backgroundImage) return false
        if (effectKey != other.effectKey) return false
        if (effectImage != other.effectImage) return false
        if (backgroundColorHexes != other.backgroundColorHexes) return false
        if (foregroundColorHex != other.foregroundColorHex) return false
        if (default != other.default) return false

        return true
    }

    /**
     * Copies from this object into t, not the other way round. Only five fields are copied: the
     * two color lists keep t's values, and default is assigned by reference, so both objects share
     * one Default.
     */
    override fun lightCopyInner(t: BaseSettings) {
        super.lightCopyInner(t)

        if (t !is MultiBackgroundSettings) {
            return
        }

        t.apply {
            backgroundColor = this@MultiBackgroundSettings.backgroundColor
            backgroundImage = this@MultiBackgroundSettings.backgroundImage
            default = this@MultiBackgroundSettings.default
            effectKey = this@MultiBackgroundSettings.effectKey
            effectImage = this@MultiBackgroundSettings.effectImage
        }
    }

    /**
     * Overwrites the current background with the snapshot. If default is null, image, color and
     * color list all become null. Passing true leaves foregroundColorHex as it is. The returned
     * value comes from getRealBackType, evaluated after the fields change.
     */
    fun applyDefault(clearForeground: Boolean = false): Int {
        backgroundImage = default?.backgroundImage
        backgroundColor = default?.backgroundColor
        backgroundColorHexes = default?.backgroundColorHexes
        if (!clearForeground) {
            foregroundColorHex = default?.foregroundColorHex
        }
        return this.getRealBackType()
    }

    fun applyBackgroundImage(imgItem: ImageItem) {
        backgroundColor = null
        backgroundColorHexes = null
        // resTpe 1 stores the url string; any other value stores the uri as a string, or null if
        // uri is null.
        backgroundImage = if (imgItem.resTpe == 1) {
            imgItem.url
        } else {
            imgItem.uri?.toString()
        }
    }

    /**
     * Exactly one background mode stays non-null after each apply method; this one keeps only the
     * color.
     */
    fun applyBackgroundColor(@ColorInt color: Int) {
        backgroundImage = null
        backgroundColor = color
        backgroundColorHexes = null
    }

    fun applyBackgroundGradient(graItem: GradientItem) {
        backgroundImage = null
        backgroundColor = null
        // The gradient is stored as a two-entry list, start color first and end color second.
        backgroundColorHexes = listOf(graItem.startColor, graItem.endColor)
        // The gradient also carries its own text color, which is passed to setTextColor.
        setTextColor(graItem.textColor)
    }

    /**
     * Returns a fixed four-entry list whose entries may be null, so callers need to filter before
     * loading images. Subclasses may override it to add their own images.
     */
    open fun getImageList(): List<String?> {
        val list = listOf<String?>(
            backgroundImage,
            effectImage,
            default?.backgroundImage,
            default?.backgroundImage
        )
        return list
    }

    companion object {
        private const val serialVersionUID = 6308908411064445105L
        private const val TAG = "MultiBackgroundSettings"
        const val key_background_color = "background_color"
        const val key_background_image = "background_image"
        const val key_effect_key = "effect_key"
        const val key_effect_image = "effect_image"
        /**
         * Of these keys, only this one is read by hand, in deserializerInner. The others match the
         * SerializedName values on the fields.
         */
        const val key_background_color_hex = "background_color_hex"
        const val key_background_color_hexes = "background_color_hexes"
        const val key_foreground_color_hex = "foreground_color_hex"
        const val key_default = "default"
    }
}
