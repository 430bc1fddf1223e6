/*
 * Models a text overlay effect item as one or more text style objects, plus an emoji directory, an
 * output scale and a clamped opacity. Data enters through two deserializers: the API path reads a
 * "jsonConfig" payload in either the current array form or a legacy flat form, and the client path
 * reads the fields directly. The convenience properties below read the first style and write to
 * every style. Their getters throw on failure, while their setters log the error and leave the
 * state unchanged.
 */
package com.ralviria.main.effect.models.text

import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextOption
import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.log.P
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralviria.main.effect.enums.ImageEffectType
import com.ralviria.main.effect.models.BaseImageEffectResizableItem
import com.ralviria.main.effect.models.template.ImageEffectColor
import java.lang.reflect.Type
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Starts with textParameters null, so the style-based properties only work after getDefaultItem or
 * a deserializer has filled it.
 */
open class ImageEffectItemText : BaseImageEffectResizableItem() {

    companion object {
        private const val serialVersionUID: Long = 6125887801284954821L

        const val KEY_TEXT_PARAMETERS = "textParameters"

        /**
         * Serialized name of defaultEmojiDir. The key and the property name differ.
         */
        const val KEY_DEFINED_EMOJI_DIR = "definedEmojiDir"
        /**
         * The OLD_ keys are read only by the legacy parser.
         */
        const val OLD_KEY_CHAR_SPACE = "charSpace"
        const val OLD_KEY_COLOR = "color"
        const val OLD_KEY_LINE_SPACE = "lineSpace"
        const val OLD_KEY_TEXT = "text"

        const val KEY_OPACITY = "opacity"
        const val DEFAULT_OPACITY = 1f

        const val KEY_OUTPUT_SCALE = "outputScale"
        const val DEFAULT_OUTPUT_SCALE = 1.0

        @JvmStatic
        fun getDefaultItem(defaultColor: ImageEffectColor): ImageEffectItemText {
            val item = ImageEffectItemText()
            val itemId = UUID.randomUUID().toString()
            item.id = itemId
            item.textParameters = arrayOf(
                ImageEffectTextBaseStyle().apply {
                    gradientColors = arrayOf(
                        ImageEffectTextBaseStyle.GradientColor(
                            defaultColor.r, defaultColor.g, defaultColor.b
                        )
                    )
                }
            )
            return item
        }
    }

    /**
     * Holds the per-style settings. Most convenience properties throw or log unless this holds at
     * least one element.
     */
    @SerializedName(KEY_TEXT_PARAMETERS)
    var textParameters: Array<ImageEffectTextBaseStyle>? = null

    /**
     * The setter is private, so only the deserializers in this class assign it.
     */
    @SerializedName(KEY_DEFINED_EMOJI_DIR)
    var defaultEmojiDir: String? = null
        private set

    @SerializedName(KEY_OUTPUT_SCALE)
    var outputScale: Double = DEFAULT_OUTPUT_SCALE

    @SerializedName(KEY_OPACITY)
    var opacity: Float = DEFAULT_OPACITY
        set(value) {
            // Clamps instead of rejecting: 1.5 is stored as 1.0 and -0.2 as 0.0. Deserialized
            // opacity also passes through this setter.
            field = value.coerceIn(0f, 1f)
        }

    init {
        // Runs after the base constructor, so every instance reports the Text type.
        type = ImageEffectType.Text
    }

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeApiJsonObjectInner(jsonObj)
        // jsonConfig is normally a JSON string; fall back to reading it as an object
        val jsonConfigJsonObject: JsonObject = try {
            val jsonConfigString = jsonObj["jsonConfig"]?.asString
            GsonUtil.fromJson(jsonConfigString)?.asJsonObject!!
        } catch (e: Exception) {
            jsonObj["jsonConfig"].asJsonObject!!
        }
        // The presence of the textParameters key alone decides the format. The legacy form stores
        // one style flat in the object.
        if (jsonConfigJsonObject.has(KEY_TEXT_PARAMETERS)) {
            deserializeApiJsonObjectInnerAsNewStructure(jsonConfigJsonObject)
        } else {
            deserializeApiJsonObjectInnerAsOldStructure(jsonConfigJsonObject)
        }
    }

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeClientJsonObjectInner(jsonObj)
        // The anonymous TypeToken subclass keeps the full array type at runtime so the parser can
        // build an Array<ImageEffectTextBaseStyle>.
        val textParametersType: Type = object : TypeToken<Array<ImageEffectTextBaseStyle>?>() {}.getType()
        // Always overwrites textParameters. By contrast, outputScale and opacity keep their
        // current values when their keys are absent.
        textParameters = GsonUtil.parseJson<Array<ImageEffectTextBaseStyle>?>(
            jsonObj.get(KEY_TEXT_PARAMETERS),
            textParametersType
        )
        defaultEmojiDir = jsonObj.get(KEY_DEFINED_EMOJI_DIR)?.asString
        outputScale = jsonObj.get(KEY_OUTPUT_SCALE)?.asDouble ?: outputScale
        opacity = jsonObj.get(KEY_OPACITY)?.asFloat ?: opacity
    }

    private fun deserializeApiJsonObjectInnerAsNewStructure(jsonObject: JsonObject) {
        // Parses each array element on its own and drops those that come back null, so the result
        // can be shorter than the JSON array. A non-array value throws. This path does not read
        // opacity.
        this.textParameters = jsonObject.get(KEY_TEXT_PARAMETERS).asJsonArray.mapNotNull {
            GsonUtil.parseJson(it, ImageEffectTextBaseStyle::class.java)
        }.toTypedArray()
        defaultEmojiDir = jsonObject.get(KEY_DEFINED_EMOJI_DIR)?.asString
        outputScale = jsonObject.get(KEY_OUTPUT_SCALE)?.asDouble ?: outputScale
    }

    // Legacy format: a single text style stored flat in the config object
    private fun deserializeApiJsonObjectInnerAsOldStructure(jsonObject: JsonObject) {
        // Defaults to 48, and the padding defaults derive from it: 48 gives 16 on every side. A
        // negative size is coerced to 0 first, so -6 gives padding 0.
        val fontSize = jsonObject.get("fontSize")?.asInt ?: 48
        val textBaseStyle = ImageEffectTextBaseStyle().apply {
            this.fontSize = fontSize
            this.maxWidth = jsonObject.get("maxWidth")?.asInt ?: 1080
            this.italic = jsonObject.get("italic")?.asInt ?: 0
            this.paddingLeft = jsonObject.get("paddingLeft")?.asInt ?: fontSize.coerceAtLeast(0) / 3
            this.paddingTop = jsonObject.get("paddingTop")?.asInt ?: fontSize.coerceAtLeast(0) / 3
            this.paddingRight = jsonObject.get("paddingRight")?.asInt ?: fontSize.coerceAtLeast(0) / 3
            this.paddingBottom = jsonObject.get("paddingBottom")?.asInt ?: fontSize.coerceAtLeast(0) / 3
            this.fontLink = jsonObject.get("fontLink")?.asString ?: "NORMAL"
            val oldColorValue =
                jsonObject.get(OLD_KEY_COLOR)?.let { jsonElement ->
                    GsonUtil.parseJson(jsonElement, ImageEffectColor::class.java)
                }
            // With no legacy color, gradientColors stays null, so the color getter later fails its
            // check.
            gradientColors = if (oldColorValue != null) {
                arrayOf(
                    ImageEffectTextBaseStyle.GradientColor(
                        oldColorValue.r,
                        oldColorValue.g,
                        oldColorValue.b
                    )
                )
            } else {
                null
            }
            // Legacy spacing is a ratio of the font size. For example, 0.1 with fontSize 48 gives
            // 4.8, which rounds to 5 px, and a missing value gives 0.
            val oldCharSpace = jsonObject.get(OLD_KEY_CHAR_SPACE)?.asFloat
            if (oldCharSpace == null) {
                this.charSpacePx = 0
            } else {
                this.charSpacePx = (oldCharSpace * fontSize).roundToInt()
            }
            val oldLineSpace = jsonObject.get(OLD_KEY_LINE_SPACE)?.asFloat
            if (oldLineSpace == null) {
                this.lineSpacePx = 0
            } else {
                this.lineSpacePx = (oldLineSpace * fontSize).roundToInt()
            }
            this.textAlignment = jsonObject.get("textAlignment")?.asInt
                ?: FilterDrawTextOption.BaseStyle.ALIGN_CENTER
            this.writingMode = jsonObject.get("writingMode")?.asInt
                ?: FilterDrawTextOption.BaseStyle.WRITING_MODE_DEFAULT
            this.content = jsonObject.get(OLD_KEY_TEXT)?.asString
            // Assigned only when present, so otherwise the style keeps its own default.
            jsonObject.get("minFontSize")?.let { this.minFontSize = it.asInt }
        }
        textParameters = arrayOf(textBaseStyle)
        // Legacy opacity sits at the top level of the config and is clamped by the setter.
        jsonObject.get("opacity")?.let { opacity = it.asFloat }
    }

    /**
     * Exposes spacing as a ratio of the first style's font size: 5 px at size 48 reads back as
     * about 0.104. The getter throws IllegalStateException for subclasses or when there are no
     * styles, and a fontSize of 0 yields Infinity or NaN from the float division. Because of
     * rounding, a set followed by a get may not return the same value.
     */
    var charSpace: Float
        @Throws(Exception::class)
        get() {
            check(this::class.java == ImageEffectItemText::class.java) {
                "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
            }
            val item = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }?.first()) {
                "没有 textParameters"
            }
            return item.charSpacePx.toFloat() / item.fontSize
        }
        set(value) {
            try {
                check(this::class.java == ImageEffectItemText::class.java) {
                    "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
                }
                val items = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                    "没有 textParameters"
                }
                items.forEach {
                    // Uses each style's own font size: setting 0.1 gives 5 px at size 48 and 3 px
                    // at size 30.
                    it.charSpacePx = (it.fontSize * value).roundToInt()
                }
            } catch (e: Exception) {
                P.w(e)
            }
        }

    /**
     * Uses the same ratio scheme and checks as charSpace, applied to line spacing.
     */
    var lineSpace: Float
        @Throws(Exception::class)
        get() {
            check(this::class.java == ImageEffectItemText::class.java) {
                "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
            }
            val item = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }?.first()) {
                "没有 textParameters"
            }
            return item.lineSpacePx.toFloat() / item.fontSize
        }
        set(value) {
            try {
                check(this::class.java == ImageEffectItemText::class.java) {
                    "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
                }
                val items = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                    "没有 textParameters"
                }
                items.forEach {
                    it.lineSpacePx = (it.fontSize * value).roundToInt()
                }
            } catch (e: Exception) {
                P.w(e)
            }
        }

    /**
     * Reads only the first gradient color of the first style. The getter throws if that style has
     * no gradient colors, which happens after legacy parsing without a color.
     */
    var color: ImageEffectColor
        @Throws(Exception::class)
        get() {
            check(this::class.java == ImageEffectItemText::class.java) {
                "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
            }
            val style = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }?.first()) {
                "没有 textParameters"
            }
            val gradientColors = style.gradientColors
            check(gradientColors != null && gradientColors.isNotEmpty())
            val gradientColor = gradientColors.first()
            return ImageEffectColor(
                r = gradientColor.colorR,
                g = gradientColor.colorG,
                b = gradientColor.colorB
            )
        }
        set(value) {
            try {
                check(this::class.java == ImageEffectItemText::class.java) {
                    "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
                }
                val items = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                    "没有 textParameters"
                }
                val newGradientColor =
                    ImageEffectTextBaseStyle.GradientColor(value.r, value.g, value.b)
                items.forEach {
                    // Every style receives an array holding the same GradientColor instance, so
                    // mutating it through one style affects all of them.
                    it.gradientColors = arrayOf(newGradientColor)
                }
            } catch (e: Exception) {
                P.w(e)
            }
        }

    /**
     * Unlike most properties here, there is no class check. The getter returns null and logs when
     * there are no styles.
     */
    var content: String?
        get() = try {
            val items = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                "没有 textParameters"
            }
            items.first().content
        } catch (e: Exception) {
            P.w(e)
            null
        }
        set(value) {
            try {
                val items = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                    "没有 textParameters"
                }
                items.forEach {
                    it.content = value
                }
            } catch (e: Exception) {
                P.w(e)
            }
        }

    /**
     * The getter skips the class check but still throws IllegalStateException when textParameters
     * is null or empty. The setter does apply the check.
     */
    var fontLink: String
        get() {
            val style = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }?.first()) {
                "没有 textParameters"
            }
            return style.fontLink
        }
        set(value) {
            try {
                check(this::class.java == ImageEffectItemText::class.java) {
                    "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
                }
                val styles = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                    "没有 textParameters"
                }
                styles.forEach {
                    it.fontLink = value
                }
            } catch (e: Exception) {
                P.w(e)
            }
        }

    /**
     * Follows the same first-style read and all-style write pattern, with both sides restricted to
     * the exact class.
     */
    var writingMode: Int
        @Throws(Exception::class)
        get() {
            check(this::class.java == ImageEffectItemText::class.java) {
                "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
            }
            val style = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }?.first()) {
                "没有 textParameters"
            }
            return style.writingMode
        }
        set(value) {
            try {
                check(this::class.java == ImageEffectItemText::class.java) {
                    "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
                }
                val styles = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                    "没有 textParameters"
                }
                styles.forEach {
                    it.writingMode = value
                }
            } catch (e: Exception) {
                P.w(e)
            }
        }

    /**
     * Uses the same checks and pattern as writingMode.
     */
    var textAlignment: Int
        @Throws(Exception::class)
        get() {
            check(this::class.java == ImageEffectItemText::class.java) {
                "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
            }
            val style = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }?.first()) {
                "没有 textParameters"
            }
            return style.textAlignment
        }
        set(value) {
            try {
                check(this::class.java == ImageEffectItemText::class.java) {
                    "期望: ${ImageEffectItemText::class.java}, 实际: ${this@ImageEffectItemText::class.java}"
                }
                val styles = checkNotNull(textParameters?.takeIf { it.isNotEmpty() }) {
                    "没有 textParameters"
                }
                styles.forEach {
                    it.textAlignment = value
                }
            } catch (e: Exception) {
                P.w(e)
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ImageEffectItemText

        // Both null counts as equal, and exactly one null as unequal. Otherwise contentEquals
        // compares the elements pairwise with their own equals.
        when {
            textParameters != null -> {
                if (other.textParameters == null) return false
                if (!textParameters.contentEquals(other.textParameters)) return false
            }
            other.textParameters != null -> {
                return false
            }
        }

        return when {
            defaultEmojiDir != other.defaultEmojiDir -> false
            outputScale != other.outputScale -> false
            opacity != other.opacity -> false
            else -> true
        }
    }

    /**
     * Combines the same fields equals compares, using contentHashCode to match contentEquals, so
     * equal items hash equally.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (textParameters?.contentHashCode() ?: 0)
        result = 31 * result + (defaultEmojiDir?.hashCode() ?: 0)
        result = 31 * result + outputScale.hashCode()
        result = 31 * result + opacity.hashCode()
        return result
    }

    /**
     * Copies only position, size, scale and rotation. Styles, opacity, id and output scale stay as
     * they are.
     */
    fun updateLocationWith(existItem: ImageEffectItemText) {
        this.run {
            x = existItem.x
            y = existItem.y
            width = existItem.width
            height = existItem.height
            scale = existItem.scale
            rotation = existItem.rotation
        }
    }

    fun updateOutputScale(outputScale: Double) {
        // Assigns the value as given, with no range check, unlike opacity.
        this.outputScale = outputScale
    }

    override fun deepCopy(): ImageEffectItemText {
        // The cast throws ClassCastException if the base copy is not an ImageEffectItemText.
        return super.deepCopy() as ImageEffectItemText
    }
}
