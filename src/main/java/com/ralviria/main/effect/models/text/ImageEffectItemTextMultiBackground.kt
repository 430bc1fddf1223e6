/*
 * Models a text effect item that draws a background for each character. After the parent class
 * deserializes the API JSON, a config without textParameters is treated as the old layout, and its
 * multiBackgroundConfig block is merged into the single text parameter entry. The backgroundImages
 * property then reads the original image list from that first entry.
 */
package com.ralviria.main.effect.models.text

import com.belvotro.dwarf.utils.GsonUtil
import com.google.gson.JsonObject
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType

/**
 * 单字背景
 */
class ImageEffectItemTextMultiBackground : ImageEffectItemTextStrokeShadow() {

    init {
        cInterfaceType = ImageEffectTextCInterfaceType.MultiBackground
    }

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeApiJsonObjectInner(jsonObj)
        // jsonConfig may be an encoded string or an embedded object
        val jsonObjConfig = try {
            GsonUtil.fromJson(jsonObj.get("jsonConfig")?.asString)?.asJsonObject!!
        } catch (e: Exception) {
            jsonObj.get("jsonConfig").asJsonObject!!
        }

        if (jsonObjConfig.has("textParameters")) {
            // Configs in the new format already carry these values inside textParameters, so
            // nothing is rewritten.
            return
        }

        // If the object or the key is missing, the default is returned, so charStep falls back to
        // 0 and maxCharCount falls back to 99999.
        fun JsonObject?.int(name: String, default: Int = 0) =
            this?.get(name)?.asInt ?: default

        // The old layout maps onto exactly one text parameter. A null list or any other size makes
        // check throw IllegalStateException.
        check(textParameters?.size == 1) {
            "textParameter 数量不符合预期。期望: 1，实际: ${textParameters?.size}"
        }

        val multiBackgroundConfig = jsonObjConfig.get(OLD_KEY_MULTI_BACKGROUND_CONFIG)?.asJsonObject

        val oldStyle = textParameters!![0]
        // The copy replaces entry 0 in place, keeping every field it does not name.
        textParameters!![0] = oldStyle.copy(
            charStep = multiBackgroundConfig.int("charStep"),
            maxCharCount = multiBackgroundConfig.int("maxCharCount", 99999),
            imageWidth = multiBackgroundConfig.int("imageWidth"),
            imageHeight = multiBackgroundConfig.int("imageHeight"),
            imageOffsetV = multiBackgroundConfig.int("imageOffsetV"),
            imageOffsetH = multiBackgroundConfig.int("imageOffsetH"),
            charRotates = multiBackgroundConfig?.get("charRotates")?.asJsonArray?.map {
                // Elements can be plain numbers or objects that hold the value under rotate. A
                // missing charRotates array gives an empty IntArray.
                if (it.isJsonObject) {
                    it.asJsonObject["rotate"].asInt
                } else {
                    it.asInt
                }
            }?.toIntArray() ?: IntArray(0),
            backgroundImages = multiBackgroundConfig?.get("backgroundImages")
                ?.asJsonArray?.map {
                    // Elements can be plain strings or objects that hold the URL under image. A
                    // missing backgroundImages array leaves the property null.
                    if (it.isJsonObject) {
                        it.asJsonObject["image"].asString
                    } else {
                        it.asString
                    }
                }?.toTypedArray()
        )
    }

    val backgroundImages: List<String>
        get() = textParameters?.firstOrNull()?.originalBackgroundImages!!

    override fun deepCopy(): ImageEffectItemTextMultiBackground {
        return super.deepCopy() as ImageEffectItemTextMultiBackground
    }

    companion object {
        const val OLD_KEY_MULTI_BACKGROUND_CONFIG = "multiBackgroundConfig"

        private const val serialVersionUID: Long = -6474306247439724808L
    }
}
