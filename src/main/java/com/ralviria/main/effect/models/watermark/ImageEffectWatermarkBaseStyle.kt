/*
 * Describes a watermark text style: it adds an auto-fill source, a separate actual content string
 * and an on/off flag to the inherited text style fields. Gson reads it through the nested
 * Deserializer, which hands the work to the base style's SerializerDeserializer and casts the
 * result. copy builds a fresh instance from the current values or any overrides. equals and
 * hashCode extend the parent's versions with appAutoFill and enable only, so actualContent plays
 * no part in equality.
 */
package com.ralviria.main.effect.models.watermark

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.models.text.ImageEffectTextBaseStyle

/**
 * Makes Gson use Deserializer wherever this type appears, whether at the top level or as a field
 * of another model.
 */
@JsonAdapter(ImageEffectWatermarkBaseStyle.Deserializer::class)
class ImageEffectWatermarkBaseStyle : ImageEffectTextBaseStyle() {
    companion object {
        private const val serialVersionUID = 732607942609286429L
        /**
         * These keys are shared with the SerializedName annotations below, so each JSON name is
         * defined in one place.
         */
        const val KEY_APP_AUTO_FILL = "appAutoFill"
        const val KEY_ACTUAL_CONTENT = "actualContent"
        const val KEY_ENABLE = "enable"
    }

    /**
     * Stays null when the JSON has no appAutoFill key.
     */
    @SerializedName(KEY_APP_AUTO_FILL)
    var appAutoFill: AppAutoFill? = null

    @SerializedName(KEY_ACTUAL_CONTENT)
    var actualContent: String? = null

    //是否启动watermark
    @SerializedName(KEY_ENABLE)
    var enable = true

    /**
     * Every parameter defaults to the receiver's current value, so callers name only the fields
     * they change. The copy is built with the no-arg constructor and then assigned field by field.
     * Arrays such as extendData, charRotates, backgroundImages and gradientColors are assigned by
     * reference, so the copy shares them with the source. actualContent is not a parameter, so the
     * copy keeps its default null.
     */
    fun copy(
        emojiFamily: String? = this.emojiFamily,
        fontSize: Int = this.fontSize,
        gradientAngle: Int = this.gradientAngle,
        arcDegree: Double = this.arcDegree,
        maxWidth: Int = this.maxWidth,
        italic: Int = this.italic,
        paddingLeft: Int = this.paddingLeft,
        paddingTop: Int = this.paddingTop,
        paddingRight: Int = this.paddingRight,
        paddingBottom: Int = this.paddingBottom,
        extendData: Array<StrokeShadowData>? = this.extendData,
        charStep: Int = this.charStep,
        maxCharCount: Int = this.maxCharCount,
        imageWidth: Int = this.imageWidth,
        imageHeight: Int = this.imageHeight,
        imageOffsetV: Int = this.imageOffsetV,
        imageOffsetH: Int = this.imageOffsetH,
        charRotates: IntArray = this.charRotates,
        backgroundImages: Array<String>? = this.backgroundImages,
        charFilterMode: Int = this.charFilterMode,
        rotate: Int = this.rotate,
        fontLink: String = this.fontLink,
        gradientColors: Array<GradientColor>? = this.gradientColors,
        charSpacePx: Int = this.charSpacePx,
        lineSpacePx: Int = this.lineSpacePx,
        textAlignment: Int = this.textAlignment,
        writingMode: Int = this.writingMode,
        content: String? = this.content,
        appAutoFill: AppAutoFill? = this.appAutoFill,
        enable: Boolean = this.enable
    ): ImageEffectWatermarkBaseStyle =
        ImageEffectWatermarkBaseStyle().also {
            it.emojiFamily = emojiFamily
            it.fontSize = fontSize
            it.gradientAngle = gradientAngle
            it.arcDegree = arcDegree
            it.maxWidth = maxWidth
            it.italic = italic
            it.paddingLeft = paddingLeft
            it.paddingTop = paddingTop
            it.paddingRight = paddingRight
            it.paddingBottom = paddingBottom
            it.extendData = extendData
            it.charStep = charStep
            it.maxCharCount = maxCharCount
            it.imageWidth = imageWidth
            it.imageHeight = imageHeight
            it.imageOffsetV = imageOffsetV
            it.imageOffsetH = imageOffsetH
            it.charRotates = charRotates
            it.backgroundImages = backgroundImages
            it.charFilterMode = charFilterMode
            it.rotate = rotate
            it.fontLink = fontLink
            it.gradientColors = gradientColors
            it.charSpacePx = charSpacePx
            it.lineSpacePx = lineSpacePx
            it.textAlignment = textAlignment
            it.writingMode = writingMode
            it.content = content
            it.appAutoFill = appAutoFill
            it.enable = enable
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (javaClass != other?.javaClass) return false
        // The parent compares all inherited style fields; only when they match are the two
        // watermark-specific fields checked.
        if (!super.equals(other)) return false

        other as ImageEffectWatermarkBaseStyle

        if (appAutoFill != other.appAutoFill) return false
        if (enable != other.enable) return false

        return true
    }

    /**
     * Follows the same fields as equals so equal objects hash alike; a null appAutoFill
     * contributes 0 before the usual 31 multiply.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (appAutoFill?.hashCode() ?: 0)
        result = 31 * result + enable.hashCode()
        return result
    }

    class Deserializer : JsonDeserializer<ImageEffectWatermarkBaseStyle> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: java.lang.reflect.Type,
            context: JsonDeserializationContext,
        ): ImageEffectWatermarkBaseStyle {
            // A new base SerializerDeserializer is created on every call. The cast throws
            // ClassCastException if it returns any other style type for this typeOfT.
            val deserializer = ImageEffectTextBaseStyle.SerializerDeserializer()
            try {
                return deserializer.deserialize(
                    json,
                    typeOfT,
                    context,
                ) as ImageEffectWatermarkBaseStyle
            } catch (e: Exception) {
                // Rethrows the same exception unchanged, so parse failures still reach the Gson
                // caller.
                throw e
            }
        }
    }

    /**
     * As a data class, equality covers all five properties, and this feeds the outer equals
     * through appAutoFill.
     */
    data class AppAutoFill(
        @SerializedName("type")
        val type: Type,

        @SerializedName("icon")
        val iconUrl: String,

        @SerializedName("name")
        val name: String,

        /**
         * 是否使用本地保存的图标小组件内容
         */
        @SerializedName("useSave")
        val useLocalValueFirst: Boolean = false,

        /**
         * 本地保存项的id
         */
        @SerializedName("saveId")
        val localValueId: String? = null,
    ) : java.io.Serializable {
        companion object {
            private const val serialVersionUID: Long = 1L
        }
    }

    /**
     * Gson maps the upper-case JSON strings COMMON and WEATHER onto these constants.
     */
    enum class Type {
        @SerializedName("COMMON")
        Common,

        @SerializedName("WEATHER")
        Weather,
    }
}
