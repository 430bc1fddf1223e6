/*
 * Describes the text style of an image effect, which Gson reads and writes under the KEY_* names
 * and which also supports Java serialization. Reading goes through SerializerDeserializer. It
 * picks the watermark subclass when the JSON has an appAutoFill key, starts from the field
 * defaults and overwrites only the keys that are present, filling missing paddings from fontSize.
 * Writing hands the object to Gson's reflective adapter, so the output follows the @SerializedName
 * names. The nested StrokeShadowData and GradientColor types are parsed element by element from
 * JSON arrays, and copy, equals and hashCode all cover the same set of base fields.
 */
package com.ralviria.main.effect.models.text

import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextOption
import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.log.P
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralviria.main.effect.models.watermark.ImageEffectWatermarkBaseStyle
import java.io.Serializable
import java.lang.reflect.Type

/**
 * Gson sends every read and write of this type through SerializerDeserializer instead of its
 * default reflective handling, and serialize then hands the write back to the reflective adapter.
 */
@JsonAdapter(ImageEffectTextBaseStyle.SerializerDeserializer::class)
open class ImageEffectTextBaseStyle : Serializable {

    companion object {
        /**
         * Keeps Java-serialized instances readable after compatible changes to the class; changing
         * this value makes previously stored byte streams fail to deserialize.
         */
        private const val serialVersionUID = -5377284838451289904L

        const val DEFAULT_FONT_LINK_FILE_NAME = "SourceHanSansCN-Regular.otf"

        /**
         * These defaults are the field initializers below, and they are what a field keeps when
         * its key is absent from the JSON being read.
         */
        const val DEFAULT_FONT_SIZE = 48
        const val DEFAULT_MAX_CHAR_COUNT = 99999
        const val DEFAULT_ITALIC = 0
        const val DEFAULT_CHAR_FILTER_MODE = 0
        const val DEFAULT_ROTATE = 0
        const val DEFAULT_IMAGE_WIDTH = 0
        const val DEFAULT_IMAGE_HEIGHT = 0
        const val DEFAULT_IMAGE_OFFSET_H = 0
        const val DEFAULT_IMAGE_OFFSET_V = 0
        const val DEFAULT_CHAR_STEP = 0
        const val DEFAULT_ARC_DEGREE = 0.0
        const val DEFAULT_CHAR_SPACE_PX = 0
        const val DEFAULT_LINE_SPACE_PX = 0

        const val DEFAULT_GRADIENT_ANGLE = 0

        const val DEFAULT_MIN_FONT_SIZE = 18

        const val KEY_MIN_FONT_SIZE = "minFontSize"

        const val KEY_EMOJI_FAMILY = "emojiFamily"
        const val KEY_FONT_SIZE = "fontSize"
        const val KEY_GRADIENT_ANGLE = "gradientAngle"
        const val KEY_ARC_DEGREE = "arcDegree"
        const val KEY_MAX_WIDTH = "maxWidth"
        const val KEY_ITALIC = "italic"
        const val KEY_TEXT_ALIGNMENT = "textAlignment"
        const val KEY_WRITING_MODE = "writingMode"
        const val KEY_PADDING_LEFT = "paddingLeft"
        const val KEY_PADDING_TOP = "paddingTop"
        const val KEY_PADDING_RIGHT = "paddingRight"
        const val KEY_PADDING_BOTTOM = "paddingBottom"
        const val KEY_EXTEND_DATA = "extendData"
        const val KEY_CHAR_STEP = "charStep"
        const val KEY_MAX_CHAR_COUNT = "maxCharCount"
        const val KEY_IMAGE_WIDTH = "imageWidth"
        const val KEY_IMAGE_HEIGHT = "imageHeight"
        const val KEY_IMAGE_OFFSET_V = "imageOffsetV"
        const val KEY_IMAGE_OFFSET_H = "imageOffsetH"
        const val KEY_CHAR_ROTATES = "charRotates"
        const val KEY_BACKGROUND_IMAGES = "backgroundImages"
        const val KEY_CHAR_FILTER_MODE = "charFilterMode"
        const val KEY_ROTATE = "rotate"
        const val KEY_FONT_LINK = "fontLink"
        const val KEY_GRADIENT_COLORS = "gradientColors"
        const val KEY_CHAR_SPACE_PX = "charSpacePx"
        const val KEY_LINE_SPACE_PX = "lineSpacePx"

        const val KEY_CONTENT = "content"
    }

    @SerializedName(KEY_EMOJI_FAMILY)
    var emojiFamily: String? = null

    @SerializedName(KEY_FONT_SIZE)
    var fontSize: Int = DEFAULT_FONT_SIZE

    @SerializedName(KEY_GRADIENT_ANGLE)
    var gradientAngle: Int = DEFAULT_GRADIENT_ANGLE

    @SerializedName(KEY_ARC_DEGREE)
    var arcDegree: Double = DEFAULT_ARC_DEGREE

    @SerializedName(KEY_MAX_WIDTH)
    var maxWidth: Int = 1080

    @SerializedName(KEY_ITALIC)
    var italic: Int = DEFAULT_ITALIC

    /**
     * The default comes from the native filter's text option, so alignment values are meant to
     * match that class's constants.
     */
    @SerializedName(KEY_TEXT_ALIGNMENT)
    var textAlignment: Int = FilterDrawTextOption.BaseStyle.ALIGN_CENTER

    @SerializedName(KEY_WRITING_MODE)
    var writingMode: Int = FilterDrawTextOption.BaseStyle.WRITING_MODE_DEFAULT

    @SerializedName(KEY_PADDING_LEFT)
    var paddingLeft = 0

    @SerializedName(KEY_PADDING_TOP)
    var paddingTop = 0

    @SerializedName(KEY_PADDING_RIGHT)
    var paddingRight = 0

    @SerializedName(KEY_PADDING_BOTTOM)
    var paddingBottom = 0

    /**
     * Stays null when the key is absent, is not an array, or is an empty array, because
     * deserialize assigns this only for a non-empty JSON array.
     */
    @SerializedName(KEY_EXTEND_DATA)
    var extendData: Array<StrokeShadowData>? = null

    @SerializedName(KEY_CHAR_STEP)
    var charStep = DEFAULT_CHAR_STEP

    @SerializedName(KEY_MAX_CHAR_COUNT)
    var maxCharCount = DEFAULT_MAX_CHAR_COUNT

    @SerializedName(KEY_IMAGE_WIDTH)
    var imageWidth = DEFAULT_IMAGE_WIDTH

    @SerializedName(KEY_IMAGE_HEIGHT)
    var imageHeight = DEFAULT_IMAGE_HEIGHT

    @SerializedName(KEY_IMAGE_OFFSET_V)
    var imageOffsetV = DEFAULT_IMAGE_OFFSET_V

    @SerializedName(KEY_IMAGE_OFFSET_H)
    var imageOffsetH = DEFAULT_IMAGE_OFFSET_H

    /**
     * Starts as an empty array rather than null, so equals and hashCode use it without null
     * checks; an empty JSON array leaves it empty.
     */
    @SerializedName(KEY_CHAR_ROTATES)
    var charRotates = intArrayOf()

    /**
     * Each entry is an image string; originalBackgroundImages maps these entries again on every
     * access.
     */
    @SerializedName(KEY_BACKGROUND_IMAGES)
    var backgroundImages: Array<String>? = null

    @SerializedName(KEY_CHAR_FILTER_MODE)
    var charFilterMode: Int = DEFAULT_CHAR_FILTER_MODE

    @SerializedName(KEY_ROTATE)
    var rotate = DEFAULT_ROTATE

    @SerializedName(KEY_FONT_LINK)
    var fontLink = "NORMAL"

    @SerializedName(KEY_GRADIENT_COLORS)
    var gradientColors: Array<GradientColor>? = null

    @SerializedName(KEY_CHAR_SPACE_PX)
    var charSpacePx = 0

    @SerializedName(KEY_LINE_SPACE_PX)
    var lineSpacePx = 0

    @SerializedName(KEY_CONTENT)
    var content: String? = null

    @SerializedName(KEY_MIN_FONT_SIZE)
    var minFontSize: Int = DEFAULT_MIN_FONT_SIZE

    class SerializerDeserializer : JsonDeserializer<ImageEffectTextBaseStyle>,
        JsonSerializer<ImageEffectTextBaseStyle> {

        override fun deserialize(
            json: JsonElement?, type: Type, context: JsonDeserializationContext
        ): ImageEffectTextBaseStyle {
            // Any failure is logged through P.e and then rethrown, so the caller still receives
            // the exception. Such failures include a null or non-object input, or a value of the
            // wrong JSON type for a key.
            return try {
                val jsonObject = json!!.asJsonObject
                // The presence of appAutoFill alone, whatever its value, decides that a watermark
                // style is built. That style gets the same base keys and then, after them, the
                // watermark-only keys.
                val startStyle = if (jsonObject.has("appAutoFill")) {
                    ImageEffectWatermarkBaseStyle()
                } else {
                    ImageEffectTextBaseStyle()
                }
                // Each key is applied only when present, so an absent key keeps the initializer
                // default. A key that is present with a JSON null is not skipped: get returns
                // JsonNull, and asInt or asString on it throws.
                with(jsonObject) {
                    get(KEY_EMOJI_FAMILY)?.let { startStyle.emojiFamily = it.asString }
                    get(KEY_FONT_SIZE)?.let { startStyle.fontSize = it.asInt }
                    get(KEY_GRADIENT_ANGLE)?.let { startStyle.gradientAngle = it.asInt }
                    get(KEY_ARC_DEGREE)?.let { startStyle.arcDegree = it.asDouble }
                    get(KEY_MAX_WIDTH)?.let { startStyle.maxWidth = it.asInt }
                    get(KEY_ITALIC)?.let { startStyle.italic = it.asInt }
                    get(KEY_PADDING_LEFT)?.let {
                        // An explicit value, including 0, is kept as given. The fallback runs only
                        // when the key is absent, because let returns Unit here and so never
                        // triggers the elvis.
                        startStyle.paddingLeft = it.asInt
                    } ?: run {
                        // A missing padding is not left at the field default of 0. It becomes
                        // fontSize (at least 0) divided by 3 with integer division, so a
                        // fontSize of 48 gives 16 and 50 gives 16. This relies on fontSize having
                        // been read above, so keep the fontSize read ahead of the four padding
                        // reads.
                        startStyle.paddingLeft = startStyle.fontSize.coerceAtLeast(0) / 3
                    }
                    get(KEY_PADDING_TOP)?.let {
                        startStyle.paddingTop = it.asInt
                    } ?: run {
                        startStyle.paddingTop = startStyle.fontSize.coerceAtLeast(0) / 3
                    }
                    get(KEY_PADDING_RIGHT)?.let {
                        startStyle.paddingRight = it.asInt
                    } ?: run {
                        startStyle.paddingRight = startStyle.fontSize.coerceAtLeast(0) / 3
                    }
                    get(KEY_PADDING_BOTTOM)?.let {
                        startStyle.paddingBottom = it.asInt
                    } ?: run {
                        startStyle.paddingBottom = startStyle.fontSize.coerceAtLeast(0) / 3
                    }
                    get(KEY_EXTEND_DATA)?.takeIf {
                        // Only a non-empty array is used. Elements for which GsonUtil.parseJson
                        // gives null are dropped, so the result can be shorter than the input, or
                        // even empty.
                        it.isJsonArray
                    }?.asJsonArray?.takeUnless { it.isEmpty }?.also { extendDatas ->
                        startStyle.extendData = extendDatas.mapNotNull {
                            GsonUtil.parseJson(it, StrokeShadowData::class.java)
                        }.toTypedArray()
                    }
                    get(KEY_CHAR_STEP)?.let { startStyle.charStep = it.asInt }
                    get(KEY_MAX_CHAR_COUNT)?.let { startStyle.maxCharCount = it.asInt }
                    get(KEY_IMAGE_WIDTH)?.let { startStyle.imageWidth = it.asInt }
                    get(KEY_IMAGE_HEIGHT)?.let { startStyle.imageHeight = it.asInt }
                    get(KEY_IMAGE_OFFSET_V)?.let { startStyle.imageOffsetV = it.asInt }
                    get(KEY_IMAGE_OFFSET_H)?.let { startStyle.imageOffsetH = it.asInt }
                    get(KEY_CHAR_ROTATES)?.takeIf { it.isJsonArray }?.asJsonArray
                        ?.takeIf { !it.isEmpty }?.also {
                            // Each element may be a bare number or an object holding its value
                            // under rotate, so [30, {"rotate": 45}] becomes [30, 45]. An object
                            // without rotate makes get return null, and the whole read then fails
                            // through the catch.
                            startStyle.charRotates = it.map { jsonElement ->
                                if (jsonElement.isJsonObject) {
                                    jsonElement.asJsonObject.get("rotate").asInt
                                } else {
                                    jsonElement.asInt
                                }
                            }.toIntArray()
                        }
                    get(KEY_BACKGROUND_IMAGES)?.takeIf { it.isJsonArray }?.asJsonArray
                        ?.takeIf { !it.isEmpty }?.also {
                            // Accepts the same two element shapes as charRotates, with the object
                            // form holding the string under image. A non-array or empty array
                            // leaves backgroundImages at null.
                            startStyle.backgroundImages = it.map { jsonElement ->
                                if (jsonElement.isJsonObject) {
                                    jsonElement.asJsonObject.get("image").asString
                                } else {
                                    jsonElement.asString
                                }
                            }.toTypedArray()
                        }
                    get(KEY_CHAR_FILTER_MODE)?.let { startStyle.charFilterMode = it.asInt }
                    get(KEY_ROTATE)?.let { startStyle.rotate = it.asInt }
                    get(KEY_FONT_LINK)?.let { startStyle.fontLink = it.asString }
                    get(KEY_GRADIENT_COLORS)?.takeIf { it.isJsonArray }?.asJsonArray
                        ?.takeIf { !it.isEmpty }?.also {
                            // Filters like extendData: a non-array or empty array leaves null, and
                            // elements that parse to null are removed after mapping.
                            startStyle.gradientColors = it.map { jsonElement ->
                                GsonUtil.parseJson(jsonElement, GradientColor::class.java)
                            }.filterNotNull().toTypedArray()
                        }
                    get(KEY_CHAR_SPACE_PX)?.let { startStyle.charSpacePx = it.asInt }
                    get(KEY_LINE_SPACE_PX)?.let { startStyle.lineSpacePx = it.asInt }
                    get(KEY_TEXT_ALIGNMENT)?.let { startStyle.textAlignment = it.asInt }
                    get(KEY_WRITING_MODE)?.let { startStyle.writingMode = it.asInt }
                    get(KEY_CONTENT)?.let { startStyle.content = it.asString }
                    get(KEY_MIN_FONT_SIZE)?.let { startStyle.minFontSize = it.asInt }
                }
                // The smart cast lets the watermark fields be set directly. These keys are read
                // only when the subclass was chosen above, which happens only when appAutoFill is
                // present.
                if (startStyle is ImageEffectWatermarkBaseStyle) {
                    with(jsonObject) {
                        // appAutoFill is assigned only when parsing gives a non-null result;
                        // otherwise the subclass keeps whatever its constructor set.
                        GsonUtil.parseJson(
                            get("appAutoFill"), ImageEffectWatermarkBaseStyle.AppAutoFill::class.java
                        )?.also {
                            startStyle.appAutoFill = it
                        }
                        get("enable")?.let {
                            // enable and actualContent follow the same present-only rule as the
                            // base keys, including the throw on a JSON null.
                            startStyle.enable = it.asBoolean
                        }
                        get("actualContent")?.let {
                            startStyle.actualContent = it.asString
                        }
                    }
                }
                // The declared type is the base class, so callers that need the watermark fields
                // must check the runtime type.
                startStyle
            } catch (e: Exception) {
                P.e(e)
                throw e
            }
        }

        /**
         * The delegate is looked up for the runtime class of src, so a subclass instance is
         * written with the reflective adapter for that subclass rather than the one for the base
         * class.
         */
        override fun serialize(
            src: ImageEffectTextBaseStyle, type: Type, context: JsonSerializationContext
        ): JsonElement {
            // Gson takes a skipPast it has not registered (null here) for the @JsonAdapter factory,
            // so the fields are written by its reflective adapter and this method is not entered
            // again.
            return GsonUtil.getGson().getDelegateAdapter(null, TypeToken.get(src.javaClass)).toJsonTree(src)
        }
    }

    /**
     * Holds one stroke or shadow entry of extendData, with separate RGB channels and a float alpha
     * for the stroke and for the shadow. Gson fills it from a JSON object under the KEY_* names
     * below.
     */
    data class StrokeShadowData(
        @field:SerializedName(KEY_TYPE) val type: Int,
        @field:SerializedName(KEY_STROKE_WIDTH) val strokeWidth: Int = 0,
        @field:SerializedName(KEY_STROKE_COLOR_R) val strokeColorR: Int = 0,
        @field:SerializedName(KEY_STROKE_COLOR_G) val strokeColorG: Int = 0,
        @field:SerializedName(KEY_STROKE_COLOR_B) val strokeColorB: Int = 0,
        @field:SerializedName(KEY_STROKE_COLOR_A) val strokeColorA: Float = 1f,
        @field:SerializedName(KEY_SHADOW_V) val shadowV: Int = 0,
        @field:SerializedName(KEY_SHADOW_H) val shadowH: Int = 0,
        @field:SerializedName(KEY_SHADOW_BLUR) val shadowBlur: Int = 0,
        @field:SerializedName(KEY_SHADOW_COLOR_R) val shadowColorR: Int = 0,
        @field:SerializedName(KEY_SHADOW_COLOR_G) val shadowColorG: Int = 0,
        @field:SerializedName(KEY_SHADOW_COLOR_B) val shadowColorB: Int = 0,
        @field:SerializedName(KEY_SHADOW_COLOR_A) val shadowColorA: Float = 1f
    ) : Serializable {

        /**
         * Gives Gson a no-argument constructor, so fields missing from the JSON keep the values
         * passed here: type 0, both alphas 1f and everything else 0.
         */
        private constructor() : this(0)

        companion object {
            private const val serialVersionUID = -3221105953992971687L

            const val OLD_VALUE_TYPE_SHADOW = "shadow"
            const val OLD_VALUE_TYPE_STROKE = "stroke"

            const val KEY_TYPE = "type"
            const val KEY_STROKE_WIDTH = "strokeWidth"
            const val KEY_STROKE_COLOR_R = "strokeColorR"
            const val KEY_STROKE_COLOR_G = "strokeColorG"
            const val KEY_STROKE_COLOR_B = "strokeColorB"
            const val KEY_STROKE_COLOR_A = "strokeColorA"
            const val KEY_SHADOW_V = "shadowV"
            const val KEY_SHADOW_H = "shadowH"
            const val KEY_SHADOW_BLUR = "shadowBlur"
            const val KEY_SHADOW_COLOR_R = "shadowColorR"
            const val KEY_SHADOW_COLOR_G = "shadowColorG"
            const val KEY_SHADOW_COLOR_B = "shadowColorB"
            const val KEY_SHADOW_COLOR_A = "shadowColorA"
        }
    }

    /**
     * Every parameter has a default, so Kotlin adds a no-argument constructor. That lets Gson
     * leave colorGrade at 1.0 and the channels at 0 when their keys are absent.
     */
    data class GradientColor(
        @field:SerializedName("colorR") val colorR: Int = 0,
        @field:SerializedName("colorG") val colorG: Int = 0,
        @field:SerializedName("colorB") val colorB: Int = 0,
        @field:SerializedName("colorGrade") val colorGrade: Double = 1.0
    ) : Serializable

    /**
     * Always builds a plain ImageEffectTextBaseStyle, even when called on the watermark subclass.
     * Subclass fields are therefore not carried over, and the result never equals such a receiver
     * because equals compares classes.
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
        minFontSize: Int = this.minFontSize,
    ): ImageEffectTextBaseStyle {
        // Arrays are assigned by reference, so the copy and its source share extendData,
        // charRotates, backgroundImages and gradientColors unless new arrays are passed in.
        return ImageEffectTextBaseStyle().apply {
            this.emojiFamily = emojiFamily
            this.fontSize = fontSize
            this.gradientAngle = gradientAngle
            this.arcDegree = arcDegree
            this.maxWidth = maxWidth
            this.italic = italic
            this.paddingLeft = paddingLeft
            this.paddingTop = paddingTop
            this.paddingRight = paddingRight
            this.paddingBottom = paddingBottom
            this.extendData = extendData
            this.charStep = charStep
            this.maxCharCount = maxCharCount
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            this.imageOffsetV = imageOffsetV
            this.imageOffsetH = imageOffsetH
            this.charRotates = charRotates
            this.backgroundImages = backgroundImages
            this.charFilterMode = charFilterMode
            this.rotate = rotate
            this.fontLink = fontLink
            this.gradientColors = gradientColors
            this.charSpacePx = charSpacePx
            this.lineSpacePx = lineSpacePx
            this.textAlignment = textAlignment
            this.writingMode = writingMode
            this.content = content
            this.minFontSize = minFontSize
        }
    }

    /**
     * Requires the exact same runtime class, so a base style never equals a watermark style even
     * when all base fields match. Arrays are compared by content, element by element with their
     * own equals; two nulls count as equal, and null against non-null counts as unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageEffectTextBaseStyle

        if (fontLink != other.fontLink) return false
        if (emojiFamily != other.emojiFamily) return false
        if (fontSize != other.fontSize) return false
        if (gradientColors != null) {
            if (other.gradientColors == null) return false
            if (!gradientColors.contentEquals(other.gradientColors)) return false
        } else if (other.gradientColors != null) return false
        if (gradientAngle != other.gradientAngle) return false
        if (arcDegree != other.arcDegree) return false
        if (charSpacePx != other.charSpacePx) return false
        if (lineSpacePx != other.lineSpacePx) return false
        if (maxWidth != other.maxWidth) return false
        if (italic != other.italic) return false
        if (textAlignment != other.textAlignment) return false
        if (writingMode != other.writingMode) return false
        if (paddingLeft != other.paddingLeft) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingRight != other.paddingRight) return false
        if (paddingBottom != other.paddingBottom) return false
        if (extendData != null) {
            if (other.extendData == null) return false
            if (!extendData.contentEquals(other.extendData)) return false
        } else if (other.extendData != null) return false
        if (charStep != other.charStep) return false
        if (maxCharCount != other.maxCharCount) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (imageOffsetV != other.imageOffsetV) return false
        if (imageOffsetH != other.imageOffsetH) return false
        // charRotates is never null, so it is compared by content directly, without the null
        // branches used for the other arrays.
        if (!charRotates.contentEquals(other.charRotates)) return false
        if (backgroundImages != null) {
            if (other.backgroundImages == null) return false
            if (!backgroundImages.contentEquals(other.backgroundImages)) return false
        } else if (other.backgroundImages != null) return false
        if (charFilterMode != other.charFilterMode) return false
        if (rotate != other.rotate) return false
        if (content != other.content) return false
        if (minFontSize != other.minFontSize) return false

        return true
    }

    // Origin image URLs of the background images, computed on each access
    val originalBackgroundImages: List<String>?
        get() = backgroundImages?.mapNotNull {
            // Entries for which the helper returns null are dropped, so the list can be shorter
            // than backgroundImages. A null backgroundImages gives null, and an empty one gives an
            // empty list.
            ImageUtils.getDuitangOriginImgUrl(it)
        }

    /**
     * Folds the same fields as equals, with the usual multiply-by-31 step, so equal styles get
     * equal hashes. Null fields and null arrays add 0, and arrays add their content hash. For
     * example, charRotates [1, 2] hashes as 31*(31*1+1)+2 = 994, while [2, 1] gives 31*(31*1+2)+1
     * = 1024, so order matters.
     */
    override fun hashCode(): Int {
        var result = fontLink.hashCode()
        result = 31 * result + (emojiFamily?.hashCode() ?: 0)
        result = 31 * result + fontSize
        result = 31 * result + (gradientColors?.contentHashCode() ?: 0)
        result = 31 * result + gradientAngle
        result = 31 * result + arcDegree.hashCode()
        result = 31 * result + charSpacePx
        result = 31 * result + lineSpacePx
        result = 31 * result + maxWidth
        result = 31 * result + italic
        result = 31 * result + textAlignment
        result = 31 * result + writingMode
        result = 31 * result + paddingLeft
        result = 31 * result + paddingTop
        result = 31 * result + paddingRight
        result = 31 * result + paddingBottom
        result = 31 * result + (extendData?.contentHashCode() ?: 0)
        result = 31 * result + charStep
        result = 31 * result + maxCharCount
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        result = 31 * result + imageOffsetV
        result = 31 * result + imageOffsetH
        result = 31 * result + charRotates.contentHashCode()
        result = 31 * result + (backgroundImages?.contentHashCode() ?: 0)
        result = 31 * result + charFilterMode
        result = 31 * result + rotate
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + minFontSize
        return result
    }
}
