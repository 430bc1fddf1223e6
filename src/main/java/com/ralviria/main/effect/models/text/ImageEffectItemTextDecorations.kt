/*
 * Models a text effect item that holds a list of decoration rectangles, each with a position,
 * direction, size, corner radius, RGBA background color and optional background image. It extends
 * the parent text item and marks itself as the Decorations interface type when constructed. For
 * both API JSON and client JSON, the parent class reads its own fields first and this class then
 * fills in decorations.
 */
package com.ralviria.main.effect.models.text

import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType

class ImageEffectItemTextDecorations : ImageEffectItemTextStrokeShadow() {
    @SerializedName(KEY_DECORATIONS)
    var decorations: Array<Decoration>? = null

    init {
        // The parent's initializer runs first, so this line overrides the type it set for every
        // constructed instance.
        cInterfaceType = ImageEffectTextCInterfaceType.Decorations
    }

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeApiJsonObjectInner(jsonObj)
        // jsonConfig may be an encoded string or an embedded object
        val jsonObjConfig =
            try {
                // When jsonConfig is an object, asString throws and the catch reads the object
                // directly. When jsonConfig is missing, the fallback throws as well, so the method
                // fails instead of continuing with no config.
                GsonUtil.fromJson(jsonObj.get("jsonConfig")?.asString)?.asJsonObject!!
            } catch (e: Exception) {
                jsonObj.get("jsonConfig").asJsonObject!!
            }

        // Configs that contain textParameters keep the array under decorations, and other configs
        // use decorationConfigs. In either case an absent key leaves decorations null, and entries
        // the parser returns null for are dropped.
        if (jsonObjConfig.has("textParameters")) {
            decorations = jsonObjConfig.get(KEY_DECORATIONS)?.asJsonArray
                ?.mapNotNull { GsonUtil.parseJson(it, Decoration::class.java) }
                ?.toTypedArray()
        } else {
            decorations = jsonObjConfig.get(OLD_KEY_DECORATION_CONFIGS)?.asJsonArray
                ?.mapNotNull { GsonUtil.parseJson(it, Decoration::class.java) }
                ?.toTypedArray()
        }
    }

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeClientJsonObjectInner(jsonObj)
        // Client JSON stores the array directly on the item, with no jsonConfig wrapper, and a
        // missing key resets decorations to null.
        decorations = jsonObj.get(KEY_DECORATIONS)?.asJsonArray
            ?.mapNotNull { GsonUtil.parseJson(it, Decoration::class.java) }
            ?.toTypedArray()
    }

    override fun deepCopy(): ImageEffectItemTextDecorations {
        // The cast holds only when the parent deepCopy returns an instance of this runtime class;
        // otherwise it throws ClassCastException.
        return super.deepCopy() as ImageEffectItemTextDecorations
    }

    /**
     * The JSON names of most fields come from the companion constants, so changing a constant
     * changes the format that is read and written.
     */
    data class Decoration(
        @SerializedName(KEY_LOCATION_H) val locationH: Int,
        @SerializedName(KEY_LOCATION_V) val locationV: Int,
        @SerializedName(KEY_DIRECTION_H) val directionH: Int,
        @SerializedName(KEY_DIRECTION_V) val directionV: Int,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName(KEY_INDEX) val index: Int,
        @SerializedName(KEY_RADIUS) val radius: Int,
        @SerializedName(KEY_BACKGROUND_COLOR_R) val backgroundColorR: Int,
        @SerializedName(KEY_BACKGROUND_COLOR_G) val backgroundColorG: Int,
        @SerializedName(KEY_BACKGROUND_COLOR_B) val backgroundColorB: Int,
        @SerializedName(KEY_BACKGROUND_COLOR_A) val backgroundColorA: Float,
        // 背景图 url
        @SerializedName(KEY_BACKGROUND_IMAGE) val backgroundImage: String?
    ) : java.io.Serializable {
        /**
         * This value is computed from backgroundImage through ImageUtils on each access and is not
         * stored or serialized as a field.
         */
        val backgroundOriginalImageUrl: String?
            get() = ImageUtils.getDuitangOriginImgUrl(backgroundImage)

        companion object {
            private const val serialVersionUID: Long = 1L

            const val KEY_LOCATION_H = "locationH"
            const val KEY_LOCATION_V = "locationV"
            const val KEY_DIRECTION_H = "directionH"
            const val KEY_DIRECTION_V = "directionV"
            const val KEY_INDEX = "index"
            const val KEY_RADIUS = "radius"
            const val KEY_BACKGROUND_COLOR_R = "backgroundColorR"
            const val KEY_BACKGROUND_COLOR_G = "backgroundColorG"
            const val KEY_BACKGROUND_COLOR_B = "backgroundColorB"
            const val KEY_BACKGROUND_COLOR_A = "backgroundColorA"
            const val KEY_BACKGROUND_IMAGE = "backgroundImage"
        }
    }

    companion object {
        private const val serialVersionUID: Long = 2326157757398438235L

        const val KEY_DECORATIONS = "decorations"
        /**
         * This is the key read for configs that have no textParameters entry.
         */
        const val OLD_KEY_DECORATION_CONFIGS = "decorationConfigs"
    }
}
