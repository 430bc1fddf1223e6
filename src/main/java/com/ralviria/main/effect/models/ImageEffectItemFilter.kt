/*
 * Describes a filter effect as a deepness value, starting at 1, plus an optional list of Internal
 * layers typed Blend or Lut that carry a blend image, a blend mode and a LUT url. Both
 * deserializers read the same two keys, from the re-parsed jsonConfig string for API JSON and from
 * the top level for client JSON. Equality compares the layers in order, and hashing uses the whole
 * list.
 */
package com.ralviria.main.effect.models

import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterBlend
import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectType
import java.io.Serializable

class ImageEffectItemFilter : BaseImageEffectItem() {
    @SerializedName("mixFilter")
    var mixFilter: MutableList<Internal>? = null
        private set

    @SerializedName("deepness")
    var deepness: Float

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        val configJsonObj = GsonUtil.fromJson(jsonObj["jsonConfig"].asString)!!.asJsonObject
        // An absent deepness keeps the current value, but an absent mixFilter replaces the list
        // with null; entries for which parseJson returns null are dropped.
        deepness = configJsonObj[KEY_DEEPNESS]?.asFloat ?: deepness
        mixFilter =
            configJsonObj[KEY_MIX_FILTER]?.asJsonArray?.mapNotNull { GsonUtil.parseJson(it, Internal::class.java) }
                ?.toMutableList()
    }

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        deepness = jsonObj[KEY_DEEPNESS]?.asFloat ?: deepness
        mixFilter = jsonObj[KEY_MIX_FILTER]?.asJsonArray?.mapNotNull { GsonUtil.parseJson(it, Internal::class.java) }
            ?.toMutableList()
    }

    override fun equals(other: Any?): Boolean {
        return try {
            check(other is ImageEffectItemFilter)
            check(super.equals(other))
            check(other.deepness == deepness)
            val otherFilters = other.mixFilter
            val filters = mixFilter
            // Sizes must match, and both lists null also passes; the loop then compares element by
            // element in order, using Internal's data-class equality, which includes the private
            // blendModeStr.
            check(otherFilters?.size == filters?.size)
            filters?.forEachIndexed { index, internal -> check(otherFilters?.getOrNull(index) == internal) }
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun hashCode(): Int {
        return (super.hashCode() * 31 + deepness.hashCode()) * 31 + (mixFilter?.hashCode() ?: 0)
    }

    override fun deepCopy(): ImageEffectItemFilter = super.deepCopy() as ImageEffectItemFilter

    init {
        type = ImageEffectType.Filter
        deepness = 1f
    }

    data class Internal(
        @SerializedName("type") val type: Type? = null,
        @SerializedName("blendImage") val blendImage: String? = null,
        @SerializedName("blendMode")
        private val blendModeStr: String? = null, // parse index to get the blend mode type
        @SerializedName("lutUrl") var lutUrl: String? = null
    ) : Serializable {
        enum class Type {
            @SerializedName("blend")
            Blend,

            @SerializedName("lut")
            Lut;
        }

        /**
         * Computed on every access with the size argument 2000; nothing is cached.
         */
        val blendImageThumbUrl: String?
            get() = ImageUtils.getDuitangThumbImgUrl(blendImage, 2000)

        /**
         * blendModeStr holds an index into BlendMode.values(): null means index 0, an out-of-range
         * index falls back to BlendModeNORMAL, and a non-numeric string throws
         * NumberFormatException.
         */
        val blendMode: FilterBlend.BlendMode
            get() = FilterBlend.BlendMode.values().getOrNull(blendModeStr?.toInt() ?: 0)
                ?: FilterBlend.BlendMode.BlendModeNORMAL
    }

    companion object {
        private const val serialVersionUID = 5728951990162266467L
        const val KEY_MIX_FILTER = "mixFilter"
        const val KEY_DEEPNESS = "deepness"
    }
}
