/*
 * Models a text element drawn over one background image, extending the stroke-and-shadow text
 * element with an Internal block that holds the input image size, text insets and background URL.
 * API deserialization first lets the parent do its part, then reads jsonConfig in one of two
 * layouts: a newer one with a textParameters array plus a singleBackground object, or an older one
 * with top-level paddings plus a singleBackgroundConfig object. Client deserialization reads
 * Internal straight from the singleBackground key, the same name the internal field serializes
 * under.
 */
package com.ralviria.main.effect.models.text

import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType
import java.io.Serializable

/**
 * 文字元素++背景模式
 */
class ImageEffectItemTextSingleBackground : ImageEffectItemTextStrokeShadow() {
    /**
     * Runs after the parent's init, so it replaces the StrokeShadow default of cInterfaceType with
     * SingleBackground.
     */
    init {
        cInterfaceType = ImageEffectTextCInterfaceType.SingleBackground
    }

    /**
     * 文字元素背景设置
     */
    data class Internal(
        /**
         * 输入文字元素的图片的宽度<br></br>
         * 由 api 返回
         */
        @field:SerializedName(value = "width", alternate = ["inputImageWidth"]) val inputImageWidth: Int = DEFAULT_INPUT_IMAGE_WIDTH,
        /**
         * 输入文字元素的图片的高度<br></br>
         * 由 api 返回
         */
        @field:SerializedName(value = "height", alternate = ["inputImageHeight"]) val inputImageHeight: Int = DEFAULT_INPUT_IMAGE_HEIGHT,
        /**
         * 文字到图片左侧的间距
         */
        @field:SerializedName("spaceLeft") val spaceLeft: Int = DEFAULT_SPACE_LEFT,
        /**
         * 文字到图片上侧的间距
         */
        @field:SerializedName("spaceTop") val spaceTop: Int = DEFAULT_SPACE_TOP,
        /**
         * 文字到图片右侧的间距
         */
        @field:SerializedName("spaceRight") val spaceRight: Int = DEFAULT_SPACE_RIGHT,
        /**
         * 文字到图片下侧的间距
         */
        @field:SerializedName("spaceBottom") val spaceBottom: Int = DEFAULT_SPACE_BOTTOM,
        /**
         * 背景图片链接
         */
        @field:SerializedName("backgroundImage") val backgroundImage: String? = null
    ) : Serializable {

        companion object {
            const val DEFAULT_INPUT_IMAGE_WIDTH = 0
            const val DEFAULT_INPUT_IMAGE_HEIGHT = 0
            const val DEFAULT_SPACE_LEFT = 0
            const val DEFAULT_SPACE_TOP = 0
            const val DEFAULT_SPACE_RIGHT = 0
            const val DEFAULT_SPACE_BOTTOM = 0

            /**
             * The OLD_KEY names equal the alternate names in the width and height annotations, so
             * Gson accepts either spelling.
             */
            const val OLD_KEY_INPUT_IMAGE_WIDTH = "inputImageWidth"
            const val OLD_KEY_INPUT_IMAGE_HEIGHT = "inputImageHeight"
            const val KEY_SPACE_LEFT = "spaceLeft"
            const val KEY_SPACE_TOP = "spaceTop"
            const val KEY_SPACE_RIGHT = "spaceRight"
            const val KEY_SPACE_BOTTOM = "spaceBottom"
            const val KEY_BACKGROUND_IMAGE = "backgroundImage"
        }

        /**
         * Recomputed on every access from backgroundImage through ImageUtils, so it always follows
         * the current backgroundImage; it is declared nullable.
         */
        val backgroundOriginalImageUrl: String?
            /**
             * 背景图片原图链接
             */
            get() = ImageUtils.getDuitangOriginImgUrl(backgroundImage)
    }

    /**
     * 文字元素背景设置
     */
    @SerializedName(KEY_SINGLE_BACKGROUND)
    var internal: Internal? = null
        /**
         * Only code in this class can assign it, which here means the two deserialize methods.
         */
        private set

    /**
     * Throws NullPointerException when internal is unset or its original-image URL is null, so
     * read it only after a deserialization that filled the background block.
     */
    val backgroundImage: String
        get() = internal?.backgroundOriginalImageUrl!!

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeApiJsonObjectInner(jsonObj)
        // jsonConfig may arrive as a JSON-encoded string or as an object; the string path is tried
        // first, and any exception from it falls back to reading the value as an object.
        val jsonConfigObj = try {
            GsonUtil.fromJson(jsonObj["jsonConfig"]?.asString)!!.asJsonObject
        } catch (e: Exception) {
            jsonObj["jsonConfig"].asJsonObject
        }
        // The presence of textParameters selects the newer layout, where each text element carries
        // its own paddings.
        if (jsonConfigObj.has("textParameters")) {
            val textParameterArr = jsonConfigObj["textParameters"].asJsonArray
            val textElementParams = textParameters?.toList() ?: emptyList()
            // Pairs existing text parameters with JSON entries by position, so a JSON array
            // shorter than textParameters makes the index lookup throw; each missing padding
            // becomes 0.
            for ((index, element) in textElementParams.withIndex()) {
                val param = textParameterArr[index].asJsonObject
                element.paddingLeft = param["paddingLeft"]?.asInt ?: 0
                element.paddingTop = param["paddingTop"]?.asInt ?: 0
                element.paddingRight = param["paddingRight"]?.asInt ?: 0
                element.paddingBottom = param["paddingBottom"]?.asInt ?: 0
            }
            internal = GsonUtil.parseJson(jsonConfigObj["singleBackground"], Internal::class.java)
        } else {
            // Older layout: one text element, paddings at the top level of jsonConfig, and
            // rotation data inside singleBackgroundConfig.
            val singleBackgroundConfig = jsonConfigObj[OLD_KEY_SINGLE_BACKGROUND_CONFIG]
            val singleBackgroundConfigObject = singleBackgroundConfig?.asJsonObject
            internal = GsonUtil.parseJson(singleBackgroundConfigObject, Internal::class.java)
            val textElementParamLength = textParameters?.size
            // A null textParameters also fails this check, since null differs from 1.
            if (textElementParamLength != 1) {
                throw IllegalStateException("textParameter 数量不符合预期。期望: 1，实际: $textElementParamLength")
            }
            val oldTextElementParam = textParameters!![0]
            // The copy starts from the element the parent may already have rewritten with
            // extendData, so that data survives; only paddings and rotations are replaced,
            // defaulting to 0 or an empty array.
            textParameters!![0] = oldTextElementParam.copy(
                paddingLeft = jsonConfigObj["paddingLeft"]?.asInt ?: 0,
                paddingTop = jsonConfigObj["paddingTop"]?.asInt ?: 0,
                paddingRight = jsonConfigObj["paddingRight"]?.asInt ?: 0,
                paddingBottom = jsonConfigObj["paddingBottom"]?.asInt ?: 0,
                rotate = singleBackgroundConfigObject?.get("rotate")?.asInt ?: 0,
                charRotates = singleBackgroundConfigObject?.get("charRotates")?.asJsonArray?.map {
                    // Rotation entries may be objects or bare numbers; for example [{"rotate":5},
                    // 10] becomes intArrayOf(5, 10).
                    if (it.isJsonObject) {
                        it.asJsonObject["rotate"].asInt
                    } else {
                        it.asInt
                    }
                }?.toIntArray() ?: intArrayOf()
            )
        }
    }

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeClientJsonObjectInner(jsonObj)
        internal = GsonUtil.parseJson(jsonObj[KEY_SINGLE_BACKGROUND], Internal::class.java)
    }

    override fun deepCopy(): ImageEffectItemTextSingleBackground {
        // Narrows the inherited copy's type; the cast holds only if the parent's deepCopy returns
        // an object of this runtime class.
        return super.deepCopy() as ImageEffectItemTextSingleBackground
    }

    companion object {
        private const val serialVersionUID = 4251253534727201937L
        const val OLD_KEY_SINGLE_BACKGROUND_CONFIG = "singleBackgroundConfig"
        const val KEY_SINGLE_BACKGROUND = "singleBackground"
    }
}
