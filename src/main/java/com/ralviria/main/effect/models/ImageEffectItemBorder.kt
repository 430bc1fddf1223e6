/*
 * Holds a border effect as one frame image URL per crop aspect ratio. Both parsers take the
 * "flexibleFrame" object, from inside "jsonConfig" for API JSON or from the top level for client
 * JSON, and replace the whole URL set at once. thumbUrlMap then pairs each CropRatio with a
 * thumbnail URL for that frame.
 */
package com.ralviria.main.effect.models

import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectType
import java.io.Serializable

class ImageEffectItemBorder : BaseImageEffectItem() {

    init {
        type = ImageEffectType.Border
    }

    @SerializedName(KEY_FLEXIBLE_FRAME)
    var allRatioBorderUrls: DiffRatioBorderUrls = DiffRatioBorderUrls()
        private set

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        val jsonConfigStr = jsonObj["jsonConfig"]
        val jsonConfig = try {
            // An embedded JSON string is parsed here; an object value or a null result goes to the
            // catch, which reads "jsonConfig" as an object.
            GsonUtil.fromJson(jsonConfigStr?.asString)?.asJsonObject!!
        } catch (e: Exception) {
            jsonObj["jsonConfig"].asJsonObject
        }
        // The !! throws when parsing yields null, for example when the key is absent, and the
        // previous URL set then remains in place.
        allRatioBorderUrls = GsonUtil.parseJson(
            jsonConfig[KEY_FLEXIBLE_FRAME],
            DiffRatioBorderUrls::class.java
        )!!
    }

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        allRatioBorderUrls = GsonUtil.parseJson(
            jsonObj[KEY_FLEXIBLE_FRAME],
            DiffRatioBorderUrls::class.java
        )!!
    }

    override fun equals(other: Any?): Boolean {
        // The first failing check throws and runCatching reports false; hashCode combines the same
        // single field.
        return kotlin.runCatching {
            check(other is ImageEffectItemBorder)
            check(super.equals(other))
            check(other.allRatioBorderUrls == allRatioBorderUrls)
        }.isSuccess
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + allRatioBorderUrls.hashCode()
        return result
    }

    override fun deepCopy(): ImageEffectItemBorder {
        return super.deepCopy() as ImageEffectItemBorder
    }

    /**
     * Every parameter has a default, so Kotlin gives this class a no-argument constructor and
     * ratios absent from the JSON stay empty strings. The JSON keys are ratio labels such as
     * "16:9".
     */
    data class DiffRatioBorderUrls constructor(
        @SerializedName("3:4")
        val ratio3To4: String = "",

        @SerializedName("9:16")
        val ratio9To16: String = "",

        @SerializedName("1:2")
        val ratio1To2: String = "",

        @SerializedName("1:1")
        val ratio1To1: String = "",

        @SerializedName("16:9")
        val ratio16To9: String = "",

        @SerializedName("4:3")
        val ratio4To3: String = "",

        @SerializedName("19:20")
        val ratio19To20: String = "",

        @SerializedName("21:10")
        val ratio21To10: String = "",
    ): Serializable {

        companion object {
            private const val serialVersionUID = 2887679632014744107L
        }

        /**
         * Compares all eight fields, which matches the data class hashCode that is not overridden.
         */
        override fun equals(other: Any?): Boolean {
            return kotlin.runCatching {
                check(other is DiffRatioBorderUrls)
                check(other.ratio3To4 == ratio3To4)
                check(other.ratio9To16 == ratio9To16)
                check(other.ratio1To2 == ratio1To2)
                check(other.ratio1To1 == ratio1To1)
                check(other.ratio16To9 == ratio16To9)
                check(other.ratio4To3 == ratio4To3)
                check(other.ratio19To20 == ratio19To20)
                check(other.ratio21To10 == ratio21To10)
            }.isSuccess
        }

        /**
         * Built anew on each read. All eight ratios are present as keys even when their URL is an
         * empty string, which is passed to the helper as is.
         */
        val thumbUrlMap: Map<CropRatio, String?>
            get() {
                return mapOf(
                    Pair(CropRatio.RATIO_3_4, ImageUtils.getDuitangThumbImgUrl(ratio3To4, THUMB_SIZE)),
                    Pair(CropRatio.RATIO_9_16, ImageUtils.getDuitangThumbImgUrl(ratio9To16, THUMB_SIZE)),
                    Pair(CropRatio.RATIO_1_2, ImageUtils.getDuitangThumbImgUrl(ratio1To2, THUMB_SIZE)),
                    Pair(CropRatio.RATIO_1_1, ImageUtils.getDuitangThumbImgUrl(ratio1To1, THUMB_SIZE)),
                    Pair(CropRatio.RATIO_16_9, ImageUtils.getDuitangThumbImgUrl(ratio16To9, THUMB_SIZE)),
                    Pair(CropRatio.RATIO_4_3, ImageUtils.getDuitangThumbImgUrl(ratio4To3, THUMB_SIZE)),
                    Pair(CropRatio.RATIO_19_20, ImageUtils.getDuitangThumbImgUrl(ratio19To20, THUMB_SIZE)),
                    Pair(CropRatio.RATIO_21_10, ImageUtils.getDuitangThumbImgUrl(ratio21To10, THUMB_SIZE)),
                )
            }
    }

    companion object {
        private const val serialVersionUID = -8026348349100671929L

        const val KEY_FLEXIBLE_FRAME = "flexibleFrame"
        /**
         * Thumbnail size passed for border frames, smaller than the 1080 used for background
         * images.
         */
        private const val THUMB_SIZE = 1000
    }
}
