/*
 * Models a watermark image effect that is filled from two JSON shapes: an API object whose
 * settings sit inside a "jsonConfig" value, and a flat client object that also carries placement
 * fields. Both deserializers write the same mutable properties. The API path reads only the extra
 * block that matches cInterfaceType, while the client path reads every block that is present.
 * Internal holds the watermark layout's spacing, position and opacity. Equality adds this class's
 * settings to the base class's result and compares arrays by content.
 */
package com.ralviria.main.effect.models.watermark

import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.log.P
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType
import com.ralviria.main.effect.enums.ImageEffectType
import com.ralviria.main.effect.models.BaseImageEffectItem
import com.ralviria.main.effect.models.text.ImageEffectItemTextDecorations
import com.ralviria.main.effect.models.text.ImageEffectItemTextSingleBackground

class ImageEffectItemWatermark : BaseImageEffectItem() {

    /**
     * A deserializer assigns this only when parsing returns non-null, so a missing or unparsable
     * key keeps the previous value, which starts as Adjustable.
     */
    @SerializedName("watermarkType")
    var watermarkType: Type = Type.Adjustable

    enum class Type {
        /**
         * JSON stores the constants as the strings "0", "1" and "2", and these annotations map
         * those strings back to the constants.
         */
        @SerializedName("0")
        Adjustable,

        @SerializedName("1")
        GlobalFit,

        @SerializedName("2")
        GlobalButScalable,
    }

    /**
     * Each deserializer replaces this only when its key exists, reading it with asDouble, so a
     * non-numeric value throws.
     */
    @SerializedName("outputScale")
    var outputScale: Double = 1.0

    // 实际不透明度 [0.0 - 1.0]
    @SerializedName("opacity")
    var opacity: Float = 1.0f
        set(value) {
            // Clamps each property assignment into [0, 1], so 1.4f becomes 1f and -0.2f becomes
            // 0f. Gson writes fields reflectively and skips this setter. Only the client
            // deserializer assigns opacity.
            field = value.coerceAtLeast(0f).coerceAtMost(1f)
        }

    @SerializedName("cInterfaceType")
    var cInterfaceType: ImageEffectTextCInterfaceType? = ImageEffectTextCInterfaceType.StrokeShadow
        /**
         * Unlike watermarkType, this takes the parse result directly, so a failed parse can leave
         * it null, and the when below then goes to the else branch.
         */
        private set

    @SerializedName("textParameters")
    var textParameters: Array<ImageEffectWatermarkBaseStyle>? = null
        private set

    // SingleBackgroundTextCInterfaceType
    @SerializedName("singleBackground")
    var singleBackgroundInternal: ImageEffectItemTextSingleBackground.Internal? = null
        private set

    // DecorationsTextCInterfaceType
    @SerializedName("decorations")
    var decorations: Array<ImageEffectItemTextDecorations.Decoration>? = null

    // WatermarkTextCInterfaceType
    @SerializedName("waterMark")
    var watermarkInternal: Internal? = null
        private set

    // Emojis
    @SerializedName("definedEmojiDir")
    var defaultEmojiDir: String? = null
        private set

    init {
        type = ImageEffectType.Watermark
    }

    /**
     * 解释JsonObj, 根据 cInterfaceType 处理额外参数, 目前处理的类型如下
     *
     *   [ImageEffectTextCInterfaceType.SingleBackground]
     *   [ImageEffectTextCInterfaceType.Decorations]
     *   [ImageEffectTextCInterfaceType.Watermark]
     */
    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        // The value may be a JSON string holding an object, which is parsed first. If that throws,
        // for example because the value is already an object and asString fails, the raw element
        // is used as an object. The method therefore needs "jsonConfig" to be present.
        val jsonConfig = try {
            GsonUtil.fromJson(jsonObj["jsonConfig"]?.asString)?.asJsonObject!!
        } catch (e: Exception) {
            jsonObj["jsonConfig"].asJsonObject!!
        }

        GsonUtil.parseJson(jsonConfig["watermarkType"], Type::class.java)?.let { watermarkType = it }

        val watermarkTextParameters = jsonConfig["textParameters"]?.asJsonArray
        // Null slots for elements that fail to parse are kept here, so indexes stay aligned with
        // the raw array for the padding lookup below. Each parsed style copies content into
        // actualContent.
        val parsedTextParameters = watermarkTextParameters?.map {
            val item = GsonUtil.parseJson(it, ImageEffectWatermarkBaseStyle::class.java)
            item?.apply { actualContent = content }
        }
        // Dropping nulls can shift indexes: raw [a, bad, c] parses to [A, null, C] and is stored
        // as [A, C], yet C's padding still comes from raw index 2. A missing key sets
        // textParameters to null.
        textParameters = parsedTextParameters?.filterNotNull()?.toTypedArray()

        // The key "definedEmojiDir" fills defaultEmojiDir. A missing key overwrites any earlier
        // value with null.
        defaultEmojiDir = jsonConfig["definedEmojiDir"]?.asString

        jsonConfig["outputScale"]?.let { outputScale = it.asDouble }

        jsonConfig["cInterfaceType"]?.let {
            cInterfaceType = GsonUtil.parseJson(it, ImageEffectTextCInterfaceType::class.java)
        }

        // Only the block matching cInterfaceType is read. With Decorations, for instance, a
        // "waterMark" block is ignored and watermarkInternal keeps its previous value.
        when (cInterfaceType) {
            ImageEffectTextCInterfaceType.SingleBackground -> {
                // Padding is looked up in the raw array by each style's raw element index, and
                // elements that failed to parse are skipped. An out-of-range or non-object element
                // leaves that style's padding untouched.
                parsedTextParameters?.forEachIndexed { idx, style ->
                    if (style == null) return@forEachIndexed
                    // Try to fetch the corresponding item from the raw `textParameters` array
                    val obj = watermarkTextParameters?.let { arr ->
                        runCatching { arr.get(idx) }.getOrNull()
                    }?.asJsonObject ?: return@forEachIndexed

                    // A missing padding key resets that side to 0 rather than keeping the value
                    // parsed into the style.
                    style.paddingLeft = obj["paddingLeft"]?.asInt ?: 0
                    style.paddingTop = obj["paddingTop"]?.asInt ?: 0
                    style.paddingRight = obj["paddingRight"]?.asInt ?: 0
                    style.paddingBottom = obj["paddingBottom"]?.asInt ?: 0
                }

                jsonConfig["singleBackground"]?.let {
                    singleBackgroundInternal =
                        GsonUtil.parseJson(it, ImageEffectItemTextSingleBackground.Internal::class.java)
                }
            }

            ImageEffectTextCInterfaceType.Decorations -> {
                jsonConfig["decorations"]?.let { element ->
                    decorations = element.asJsonArray?.map {
                        GsonUtil.parseJson(it, ImageEffectItemTextDecorations.Decoration::class.java)
                    }?.filterNotNull()?.toTypedArray()
                }
            }

            ImageEffectTextCInterfaceType.Watermark -> {
                jsonConfig["waterMark"]?.let {
                    watermarkInternal = GsonUtil.parseJson(it, Internal::class.java)
                }
            }

            else -> {
                // Reached for every other type and for null, and only logs.
                P.d("type=$cInterfaceType, no need to handle the extra parameters")
            }
        }
    }

    /**
     * Reads the same keys from the top level, with no jsonConfig wrapper. Unlike the API path, it
     * also reads opacity through the clamping setter, every extra block whatever cInterfaceType
     * is, and the client placement fields, and it does not copy content into actualContent.
     */
    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        GsonUtil.parseJson(jsonObj["watermarkType"], Type::class.java)?.let { watermarkType = it }

        textParameters = jsonObj["textParameters"]?.asJsonArray?.map {
            GsonUtil.parseJson(it, ImageEffectWatermarkBaseStyle::class.java)
        }?.filterNotNull()?.toTypedArray()

        defaultEmojiDir = jsonObj["definedEmojiDir"]?.asString

        jsonObj["outputScale"]?.let { outputScale = it.asDouble }

        jsonObj["opacity"]?.let { opacity = it.asFloat }

        jsonObj["cInterfaceType"]?.let {
            cInterfaceType = GsonUtil.parseJson(it, ImageEffectTextCInterfaceType::class.java)
        }

        jsonObj["singleBackground"]?.let {
            singleBackgroundInternal =
                GsonUtil.parseJson(it, ImageEffectItemTextSingleBackground.Internal::class.java)
        }

        // Decorations are taken here even when cInterfaceType is not Decorations. A missing key
        // sets decorations to null.
        decorations = jsonObj["decorations"]?.asJsonArray?.map {
            GsonUtil.parseJson(it, ImageEffectItemTextDecorations.Decoration::class.java)
        }?.filterNotNull()?.toTypedArray()

        jsonObj["waterMark"]?.let {
            watermarkInternal = GsonUtil.parseJson(it, Internal::class.java)
        }

        // Each client_ key overwrites its edge only when present, so edges absent from the object
        // keep their current values.
        jsonObj["client_left"]?.let { left = it.asFloat }

        jsonObj["client_top"]?.let { top = it.asFloat }

        jsonObj["client_right"]?.let { right = it.asFloat }

        jsonObj["client_bottom"]?.let { bottom = it.asFloat }

        jsonObj["scale"]?.let { scale = it.asFloat }

        jsonObj["rotation"]?.let { rotation = it.asFloat }
    }

    /**
     * Placement fields (left, top, right, bottom, scale, rotation) are not compared, so two items
     * that differ only in position or rotation are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ImageEffectItemWatermark

        if (watermarkType != other.watermarkType) return false
        if (!textParameters.contentEquals(other.textParameters)) return false
        if (defaultEmojiDir != other.defaultEmojiDir) return false
        if (outputScale != other.outputScale) return false
        if (opacity != other.opacity) return false
        if (cInterfaceType != other.cInterfaceType) return false
        if (singleBackgroundInternal != other.singleBackgroundInternal) return false
        // Both null counts as equal and exactly one null as unequal. Otherwise the elements are
        // compared pairwise in order.
        if (decorations != null) {
            if (other.decorations == null) return false
            if (!decorations.contentEquals(other.decorations)) return false
        } else if (other.decorations != null) return false
        if (watermarkInternal != other.watermarkInternal) return false

        return true
    }

    /**
     * Starts from the base hash and folds in each field with the multiplier 31. Arrays use
     * contentHashCode to match the contentEquals checks in equals, and null fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + watermarkType.hashCode()
        result = 31 * result + (textParameters?.contentHashCode() ?: 0)
        result = 31 * result + (defaultEmojiDir?.hashCode() ?: 0)
        result = 31 * result + outputScale.hashCode()
        result = 31 * result + opacity.hashCode()
        result = 31 * result + (cInterfaceType?.hashCode() ?: 0)
        result = 31 * result + (singleBackgroundInternal?.hashCode() ?: 0)
        result = 31 * result + (decorations?.contentHashCode() ?: 0)
        result = 31 * result + (watermarkInternal?.hashCode() ?: 0)
        result = 31 * result + (defaultEmojiDir?.hashCode() ?: 0)
        return result
    }

    /**
     * Data class members generated from the primary constructor ignore width and height, which are
     * declared in the body, so equals and hashCode are written out by hand. Serializable lets
     * instances travel through Java serialization with the fixed serialVersionUID.
     */
    data class Internal(
        // 图片水平 & 垂直间距
        @SerializedName("spaceHorizontal")
        val spaceHorizontal: Int,

        @SerializedName("spaceVertical")
        val spaceVertical: Int,

        // 位置
        @SerializedName("top")
        val top: Int,

        @SerializedName("left")
        val left: Int,

        @SerializedName("lineShifting")
        val lineShifting: Double,

        // 实际不透明度 [0.0 - 1.0]
        @SerializedName("opacity")
        val opacity: Double,

        ) : java.io.Serializable {

        /**
         * The KEY_ names match the SerializedName values above. The DEFAULT_ values feed the
         * no-argument constructor.
         */
        companion object {
            private const val serialVersionUID: Long = 1L

            const val KEY_SPACE_HORIZONTAL = "spaceHorizontal"

            const val KEY_SPACE_VERTICAL = "spaceVertical"

            const val KEY_TOP = "top"

            const val KEY_LEFT = "left"

            const val KEY_LINE_SHIFTING = "lineShifting"

            const val KEY_OPACITY = "opacity"

            const val KEY_WIDTH = "width"

            const val KEY_HEIGHT = "height"

            const val DEFAULT_SPACE_HORIZONTAL = 0

            const val DEFAULT_SPACE_VERTICAL = 0

            const val DEFAULT_TOP = 0

            const val DEFAULT_LEFT = 0

            const val DEFAULT_LINE_SHIFTING = 1.0

            const val DEFAULT_OPACITY = 1.0

            const val DEFAULT_WIDTH = 0

            const val DEFAULT_HEIGHT = 0
        }

        // 当前视觉上的 宽度和高度（像素）
        @SerializedName("width")
        var width: Int = 0

        @SerializedName("height")
        var height: Int = 0

        /**
         * Gives Gson a no-argument constructor, so keys absent from the JSON keep these defaults.
         * For example, lineShifting and opacity become 1.0 instead of 0.0.
         */
        constructor() : this(
            spaceHorizontal = DEFAULT_SPACE_HORIZONTAL,
            spaceVertical = DEFAULT_SPACE_VERTICAL,
            top = DEFAULT_TOP,
            left = DEFAULT_LEFT,
            lineShifting = DEFAULT_LINE_SHIFTING,
            opacity = DEFAULT_OPACITY,
        )

        // width and height take part in equality as well
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Internal

            if (spaceHorizontal != other.spaceHorizontal) return false
            if (spaceVertical != other.spaceVertical) return false
            if (top != other.top) return false
            if (left != other.left) return false
            if (lineShifting != other.lineShifting) return false
            if (opacity != other.opacity) return false
            if (width != other.width) return false
            return height == other.height
        }

        /**
         * Each field is folded in with the multiplier 31. The doubles use their own hashCode, so
         * equal Internals hash equally.
         */
        override fun hashCode(): Int {
            var result = spaceHorizontal
            result = 31 * result + spaceVertical
            result = 31 * result + top
            result = 31 * result + left
            result = 31 * result + lineShifting.hashCode()
            result = 31 * result + opacity.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            return result
        }
    }

    /**
     * Placement fields default to the span 0 to 1 on both axes, with scale 1 and no rotation. Only
     * the client deserializer changes them.
     */
    @SerializedName("client_left")
    var left: Float = 0.0f

    @SerializedName("client_top")
    var top: Float = 0.0f

    @SerializedName("client_right")
    var right: Float = 1.0f

    @SerializedName("client_bottom")
    var bottom: Float = 1.0f

    @SerializedName("scale")
    var scale: Float = 1.0f

    @SerializedName("rotation")
    var rotation: Float = 0.0f

    /**
     * Narrows the base class's copy by a cast, which throws ClassCastException if that copy is not
     * an ImageEffectItemWatermark.
     */
    override fun deepCopy(): ImageEffectItemWatermark {
        return super.deepCopy() as ImageEffectItemWatermark
    }

    /**
     * These constants repeat the serialized names of waterMark, watermarkType and the client
     * placement fields, for code that builds or reads the same JSON.
     */
    companion object {
        const val KEY_WATER_MARK = "waterMark"

        const val KEY_WATERMARK_TYPE = "watermarkType"

        const val KEY_CLIENT_LEFT = "client_left"

        const val KEY_CLIENT_TOP = "client_top"

        const val KEY_CLIENT_RIGHT = "client_right"

        const val KEY_CLIENT_BOTTOM = "client_bottom"

        const val KEY_CLIENT_SCALE = "scale"

        const val KEY_CLIENT_ROTATION = "rotation"

        private const val serialVersionUID: Long = 395565111924386374
    }
}
