/*
 * Models a text element styled with strokes and shadows, tagged as TemplateText and carrying the
 * cInterfaceType that picks the C interface the template uses. On API deserialization it converts
 * the legacy strokeShadows array in jsonConfig into StrokeShadowData stored as extendData of the
 * single text parameter; configs that already list textParameters are left as the parent parsed
 * them. A companion factory builds a default element with one text parameter colored from a given
 * ImageEffectColor.
 */
package com.ralviria.main.effect.models.text

import com.belvotro.dwarf.utils.GsonUtil
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType
import com.ralviria.main.effect.enums.ImageEffectType
import com.ralviria.main.effect.models.template.ImageEffectColor

/**
 * 描边阴影文字元素
 */
open class ImageEffectItemTextStrokeShadow : ImageEffectItemText() {

    /**
     * Runs before any subclass init, so subclasses keep this type but can still replace
     * cInterfaceType.
     */
    init {
        type = ImageEffectType.TemplateText
    }

    /**
     * Effect 模板需使用的C接口
     */
    @SerializedName(KEY_C_INTERFACE_TYPE)
    var cInterfaceType: ImageEffectTextCInterfaceType = ImageEffectTextCInterfaceType.StrokeShadow

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeApiJsonObjectInner(jsonObj)
        val jsonConfigObj = try {
            GsonUtil.fromJson(jsonObj["jsonConfig"]?.asString)!!.asJsonObject
        } catch (e: Exception) {
            jsonObj["jsonConfig"].asJsonObject
        }
        // Newer layout: stroke and shadow data already live in the text parameters, so nothing is
        // converted.
        if (jsonConfigObj.has("textParameters")) {
            return
        }
        val textParameterLength = textParameters?.size
        // The legacy layout applies to exactly one text parameter; a null textParameters also
        // fails here.
        if (textParameterLength != 1) {
            throw IllegalStateException("textParameter 数量不符合预期。期望: 1，实际: $textParameterLength")
        }
        // A missing strokeShadows key makes this line throw, which aborts deserialization.
        val oldStrokeShadows = jsonConfigObj[OLD_KEY_STROKE_SHADOWS].asJsonArray
        val newStrokeShadows = mutableListOf<ImageEffectTextBaseStyle.StrokeShadowData>()
        oldStrokeShadows.forEach {
            val jsonObject = it.asJsonObject
            // Any type other than stroke or shadow throws, and so does any missing field, since
            // each value is read without a default.
            val newData = when (val type = jsonObject["type"].asString) {
                "stroke" -> ImageEffectTextBaseStyle.StrokeShadowData(
                    type = 0, // stroke
                    strokeWidth = jsonObject["strokeWidth"].asInt,
                    strokeColorR = jsonObject["strokeColorR"].asInt,
                    strokeColorG = jsonObject["strokeColorG"].asInt,
                    strokeColorB = jsonObject["strokeColorB"].asInt,
                    strokeColorA = jsonObject["strokeColorA"].asFloat
                )

                "shadow" -> ImageEffectTextBaseStyle.StrokeShadowData(
                    type = 1, // shadow
                    shadowV = jsonObject["shadowV"].asInt,
                    shadowH = jsonObject["shadowH"].asInt,
                    shadowBlur = jsonObject["shadowBlur"].asInt,
                    shadowColorR = jsonObject["shadowColorR"].asInt,
                    shadowColorG = jsonObject["shadowColorG"].asInt,
                    shadowColorB = jsonObject["shadowColorB"].asInt,
                    shadowColorA = jsonObject["shadowColorA"].asFloat
                )

                else -> throw IllegalArgumentException("Invalid type")
            }
            newStrokeShadows.add(newData)
        }
        // Entries keep the legacy order; for example a stroke followed by a shadow gives
        // extendData with type 0 then type 1, while copy keeps the parameter's other fields.
        textParameters!![0] = textParameters!![0].copy(extendData = newStrokeShadows.toTypedArray())
    }

    override fun deepCopy(): ImageEffectItemTextStrokeShadow {
        return super.deepCopy() as ImageEffectItemTextStrokeShadow
    }

    companion object {
        private const val serialVersionUID = -8637357910579159931L
        const val OLD_KEY_STROKE_SHADOWS = "strokeShadows"
        const val KEY_C_INTERFACE_TYPE = "cInterfaceType"
        const val DEFAULT_ID = "2147483647"

        /**
         * Callable from Java on the class itself; it uses the fixed DEFAULT_ID and a single
         * gradient color taking only r, g and b from defaultColor, leaving every other style field
         * at ImageEffectTextBaseStyle's defaults.
         */
        @JvmStatic
        fun getDefaultItem(defaultColor: ImageEffectColor): ImageEffectItemTextStrokeShadow {
            val defaultItem = ImageEffectItemTextStrokeShadow()
            defaultItem.id = DEFAULT_ID

            val textParameter = ImageEffectTextBaseStyle()
            textParameter.gradientColors = arrayOf(
                ImageEffectTextBaseStyle.GradientColor(
                    colorR = defaultColor.r,
                    colorG = defaultColor.g,
                    colorB = defaultColor.b
                )
            )
            defaultItem.textParameters = arrayOf(textParameter)
            return defaultItem
        }
    }
}
