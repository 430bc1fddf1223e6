/*
 * Holds a canvas aspect ratio as width and height strings, filled from API JSON, client JSON or a
 * CropRatio via initFromCropRatio. cropRatio turns the strings back into a CropRatio by joining
 * them and matching each candidate's resValue, falling back to DefaultRatio (1:1) when they are
 * blank or unmatched. Equality and hashing combine the base fields with both strings.
 */
package com.ralviria.main.effect.models

import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.GsonUtil
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectType

class ImageEffectItemCanvasRatio : BaseImageEffectItem() {
    @SerializedName("widthRatio")
    var width: String
        private set

    @SerializedName("heightRatio")
    var height: String
        private set

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        // The API form nests the ratio as a JSON string under jsonConfig, so it is parsed a second
        // time; a missing jsonConfig or ratio key ends in a null dereference and throws rather
        // than defaulting.
        val configJsonObj = GsonUtil.fromJson(jsonObj["jsonConfig"].asString)!!.asJsonObject
        width = configJsonObj[KEY_WIDTH_RATIO].asString
        height = configJsonObj[KEY_HEIGHT_RATIO].asString
    }

    /**
     * Client JSON keeps both strings at top level under the same keys; a missing key throws here
     * too.
     */
    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        width = jsonObj[KEY_WIDTH_RATIO].asString
        height = jsonObj[KEY_HEIGHT_RATIO].asString
    }

    /**
     * A failed check or any other exception returns false rather than propagating.
     */
    override fun equals(other: Any?): Boolean {
        return try {
            check(other is ImageEffectItemCanvasRatio)
            check(super.equals(other))
            check(other.width == width)
            check(other.height == height)
            true
        } catch (e: Exception) {
            false
        }
    }

    val cropRatio: CropRatio
        get() = runCatching {
            // Blank values and unmatched pairs both throw inside runCatching, which getOrDefault
            // turns into DefaultRatio.
            if (width.isBlank() || height.isBlank()) throw IllegalArgumentException()
            // The strings are joined with no separator, e.g. "16" + "9" gives "169", which is
            // compared against each resValue in turn.
            val ratioValue = width + height
            when (ratioValue) {
                CropRatio.RATIO_4_3.resValue -> CropRatio.RATIO_4_3
                CropRatio.RATIO_16_9.resValue -> CropRatio.RATIO_16_9
                CropRatio.RATIO_1_1.resValue -> CropRatio.RATIO_1_1
                CropRatio.RATIO_1_2.resValue -> CropRatio.RATIO_1_2
                CropRatio.RATIO_9_16.resValue -> CropRatio.RATIO_9_16
                CropRatio.RATIO_3_4.resValue -> CropRatio.RATIO_3_4
                CropRatio.RATIO_19_20.resValue -> CropRatio.RATIO_19_20
                CropRatio.RATIO_21_10.resValue -> CropRatio.RATIO_21_10
                else -> throw IllegalArgumentException()
            }
        }.getOrDefault(DefaultRatio)

    override fun hashCode(): Int {
        return (super.hashCode() * 31 + width.hashCode()) * 31 + height.hashCode()
    }

    override fun deepCopy(): ImageEffectItemCanvasRatio = super.deepCopy() as ImageEffectItemCanvasRatio

    /**
     * Both start empty, so a new item's cropRatio is DefaultRatio until a deserializer or
     * initFromCropRatio sets them.
     */
    init {
        type = ImageEffectType.CanvasRatio
        width = ""
        height = ""
    }

    companion object {
        private const val serialVersionUID = 4249905442385202887L
        const val KEY_WIDTH_RATIO = "widthRatio"
        const val KEY_HEIGHT_RATIO = "heightRatio"

        @JvmStatic
        val DefaultRatio = CropRatio.RATIO_1_1

        /**
         * Writes the two numbers of the chosen ratio as strings, e.g. RATIO_21_10 gives "21" and
         * "10"; any other CropRatio leaves both empty, so cropRatio on the result falls back to
         * DefaultRatio.
         */
        @JvmStatic
        fun initFromCropRatio(cropRatio: CropRatio) = ImageEffectItemCanvasRatio().apply {
            when (cropRatio) {
                CropRatio.RATIO_4_3 -> {
                    width = "4"
                    height = "3"
                }
                CropRatio.RATIO_16_9 -> {
                    width = "16"
                    height = "9"
                }
                CropRatio.RATIO_1_1 -> {
                    width = "1"
                    height = "1"
                }
                CropRatio.RATIO_3_4 -> {
                    width = "3"
                    height = "4"
                }
                CropRatio.RATIO_9_16 -> {
                    width = "9"
                    height = "16"
                }
                CropRatio.RATIO_1_2 -> {
                    width = "1"
                    height = "2"
                }
                CropRatio.RATIO_19_20 -> {
                    width = "19"
                    height = "20"
                }
                CropRatio.RATIO_21_10 -> {
                    width = "21"
                    height = "10"
                }
                else -> Unit
            }
        }
    }
}
