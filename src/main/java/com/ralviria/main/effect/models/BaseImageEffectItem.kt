/*
 * Base model for image effect items that Gson reads from two JSON shapes: records from the server
 * API and records the client wrote itself. The class-level adapter sends every read through
 * Deserializer. Deserializer picks a concrete subclass from the material type, then fills the
 * shared fields by the API path or the client path. Last, it calls the matching abstract hook so
 * the subclass reads its own keys. Writes use the @SerializedName keys, so written JSON carries
 * "id_client" and is read back by the client path, which deepCopy relies on.
 */
package com.ralviria.main.effect.models

import com.belvotro.dwarf.utils.GsonUtil
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.EffectItemLoadState
import com.ralviria.main.effect.enums.EffectPermissionType
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType
import com.ralviria.main.effect.enums.ImageEffectType
import com.ralviria.main.effect.models.text.ImageEffectItemText
import com.ralviria.main.effect.models.text.ImageEffectItemTextDecorations
import com.ralviria.main.effect.models.text.ImageEffectItemTextMultiBackground
import com.ralviria.main.effect.models.text.ImageEffectItemTextSingleBackground
import com.ralviria.main.effect.models.text.ImageEffectItemTextStrokeShadow
import com.ralviria.main.effect.models.watermark.ImageEffectItemWatermark

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(BaseImageEffectItem.Deserializer::class)
abstract class BaseImageEffectItem : ImageEffectItemAvailable, Serializable {
    companion object {
        /**
         * Version stamp for Java serialization; changing it makes instances serialized earlier
         * fail to deserialize.
         */
        private const val serialVersionUID = 7743635071327103966L

        /**
         * The key the id is written under. Deserializer treats any object containing it as
         * client-written.
         */
        const val KEY_ID_SERIALIZE_FROM_CLIENT = "id_client"
        const val KEY_ID = "id"
        /**
         * Fallback id key, read only by the API path and only when "id" is absent.
         */
        const val KEY_ID_ALTERNATE = "materialId"
        const val KEY_THUMBNAIL = "thumbnail"
        const val KEY_MATER_TYPE = "materType"
        /**
         * Second spelling of the material type key, read by Deserializer when materType is
         * missing.
         */
        const val KEY_MATER_TYPE_ALTERNATE = "materialType"
        const val KEY_FILE_URL = "fileUrl"
        const val KEY_NAME = "name"
        const val KEY_MATERIAL_THEME_ID = "materialThemeId"
        const val KEY_VERSION = "version"
        const val KEY_RATIOS = "ratios"
        const val KEY_TYPE = "type"
        const val KEY_VIP_TYPE = "vipType"
        const val KEY_STATUS = "status"
        /**
         * In getTemplateTextItem this holds a JSON string that must parse to an object containing
         * cInterfaceType.
         */
        const val KEY_JSON_CONFIG = "jsonConfig"
    }

    /**
     * Serialized as "id_client" rather than "id", so every JSON written from an item is read back
     * by the client path.
     */
    @SerializedName(KEY_ID_SERIALIZE_FROM_CLIENT)
    var id: String = ""

    @SerializedName(KEY_THUMBNAIL)
    var thumbnail: String? = null
        private set

    @SerializedName(KEY_FILE_URL)
    var fileUrl: String? = null
        private set

    /**
     * Deserializer reads this key only to choose the subclass; neither shared fill path assigns
     * this field.
     */
    @SerializedName(value = KEY_MATER_TYPE, alternate = [KEY_MATER_TYPE_ALTERNATE])
    var type: ImageEffectType = ImageEffectType.Sticker

    @SerializedName(KEY_NAME)
    var name: String? = null
        private set

    @SerializedName(KEY_MATERIAL_THEME_ID)
    var themeId: String? = null
        private set

    @SerializedName(KEY_VERSION)
    var version: Int = 0
        private set

    @SerializedName(KEY_RATIOS)
    var ratios: List<String>? = null
        private set

    /**
     * Read from the vipType string; when parsing yields null, Normal or the current value stays.
     */
    @SerializedName(KEY_VIP_TYPE)
    var permissionType: EffectPermissionType =
        EffectPermissionType.Normal
        private set

    @SerializedName(KEY_STATUS)
    var status: String? = null
        private set

    /**
     * Transient, so Gson and Java serialization skip it, and equals and hashCode ignore it, so
     * toggling selection never changes equality.
     */
    @Transient
    var isChecked: Boolean = false

    /**
     * Volatile so a state written on one thread is seen by others; like isChecked it is never
     * persisted or compared.
     */
    @Transient
    @Volatile
    var loadState: EffectItemLoadState = EffectItemLoadState.NotLoaded

    /**
     * Each check throws IllegalStateException on a mismatch, and the catch turns any throw into
     * false, so the first differing field ends the comparison.
     */
    override fun equals(other: Any?): Boolean {
        return try {
            check(other is BaseImageEffectItem)
            check(other.id == id)
            check(other.thumbnail == thumbnail)
            check(other.fileUrl == fileUrl)
            check(other.type == type)
            check(other.name == name)
            check(other.themeId == themeId)
            check(other.version == version)
            // Sizes first, then each index in order: ["1:1","4:3"] differs from ["4:3","1:1"], and
            // a null list differs from an empty one because a null size is not 0.
            check(other.ratios?.size == ratios?.size)
            ratios.orEmpty().forEachIndexed { index, ratio ->
                check(other.ratios?.getOrNull(index) == ratio)
            }
            check(other.permissionType == permissionType)
            check(other.status == status)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun hashCode(): Int {
        // Mixes the same fields as equals with the usual 31 multiplier; the list hash depends on
        // order, like the index-by-index comparison.
        var result = id.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (fileUrl?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (themeId?.hashCode() ?: 0)
        result = 31 * result + version
        result = 31 * result + (ratios?.hashCode() ?: 0)
        result = 31 * result + permissionType.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * Round-trips through JSON. The written "id_client" key sends the parse down the client path,
     * and parsing as the base class lets Deserializer pick the subclass again.
     */
    override fun deepCopy(): BaseImageEffectItem {
        val jsonStr = GsonUtil.toJson(this)
        return GsonUtil.parseJson(jsonStr, BaseImageEffectItem::class.java)!!.also {
            // Transient fields are lost in the JSON round trip, so they are copied over after
            // parsing.
            it.isChecked = isChecked
            it.loadState = loadState
        }
    }

    /**
     * Called last by the API path, after the shared fields are set, to read subclass keys.
     */
    abstract fun deserializeApiJsonObjectInner(jsonObj: JsonObject)

    /**
     * Client-path counterpart of the API hook, also called last.
     */
    abstract fun deserializeClientJsonObjectInner(jsonObj: JsonObject)

    /**
     * Open so subclass adapters can inherit reading and add writing.
     */
    open class Deserializer : JsonDeserializer<BaseImageEffectItem> {

        private fun deserializeApiJsonObject(item: BaseImageEffectItem, jsonObject: JsonObject) {
            // Requires "id" or "materialId"; with neither, asString on the missing element throws.
            item.id = jsonObject.get(KEY_ID)?.asString
                ?: jsonObject.get(KEY_ID_ALTERNATE).asString
            item.thumbnail = jsonObject.get(KEY_THUMBNAIL)?.asString
            item.fileUrl = jsonObject.get(KEY_FILE_URL)?.asString
            item.name = jsonObject.get(KEY_NAME)?.asString
            item.themeId = jsonObject.get(KEY_MATERIAL_THEME_ID)?.asString
            // A missing version keeps the current value, which is 0 for a new item.
            item.version = jsonObject.get(KEY_VERSION)?.asInt ?: item.version
            // Elements that throw on asString are dropped: ["1:1", {}, "4:3"] gives ["1:1","4:3"].
            // A missing key leaves ratios null.
            item.ratios = jsonObject[KEY_RATIOS]?.asJsonArray?.mapNotNull { el ->
                try {
                    el.asString
                } catch (e : Exception) {
                    null
                }
            }
            // When parsing the vipType string yields null, the current permission type is kept.
            item.permissionType = GsonUtil.parseJson(
                jsonObject[KEY_VIP_TYPE]?.asString, EffectPermissionType::class.java
            ) ?: item.permissionType
            item.status = jsonObject[KEY_STATUS]?.asString
            item.deserializeApiJsonObjectInner(jsonObject)
        }

        private fun deserializeClientJsonObject(item: BaseImageEffectItem, jsonObject: JsonObject) {
            // This path needs "id_client"; deserialize calls it only when that key exists.
            item.id = jsonObject.get(KEY_ID_SERIALIZE_FROM_CLIENT).asString
            item.thumbnail = jsonObject.get(KEY_THUMBNAIL)?.asString
            item.fileUrl = jsonObject.get(KEY_FILE_URL)?.asString
            item.name = jsonObject.get(KEY_NAME)?.asString
            item.themeId = jsonObject.get(KEY_MATERIAL_THEME_ID)?.asString
            item.version = jsonObject.get(KEY_VERSION)?.asInt ?: item.version
            item.ratios = jsonObject[KEY_RATIOS]?.asJsonArray?.mapNotNull { el ->
                try {
                    el.asString
                } catch (e: Exception) {
                    null
                }
            }
            item.permissionType = GsonUtil.parseJson(
                jsonObject[KEY_VIP_TYPE]?.asString, EffectPermissionType::class.java
            ) ?: item.permissionType
            item.status = jsonObject[KEY_STATUS]?.asString
            item.deserializeClientJsonObjectInner(jsonObject)
        }

        // The text subclass is chosen by cInterfaceType. It is read from inside jsonConfig when
        // that key exists, else from the top level. A value outside the four listed types throws
        // IllegalArgumentException.
        private fun getTemplateTextItem(jsonObject: JsonObject): ImageEffectItemTextStrokeShadow {
            val cInterfaceStr = if (jsonObject.has(KEY_JSON_CONFIG)) {
                jsonObject[KEY_JSON_CONFIG]
                    .let { GsonUtil.fromJson(it.asString)!! } // String => JSonElement
                    .asJsonObject["cInterfaceType"]
                    .asString
            } else {
                jsonObject["cInterfaceType"].asString
            }

            return when (val cInterface = GsonUtil.parseJson(cInterfaceStr, ImageEffectTextCInterfaceType::class.java)!!) {
                ImageEffectTextCInterfaceType.StrokeShadow -> ImageEffectItemTextStrokeShadow()
                ImageEffectTextCInterfaceType.MultiBackground -> ImageEffectItemTextMultiBackground()
                ImageEffectTextCInterfaceType.SingleBackground -> ImageEffectItemTextSingleBackground()
                ImageEffectTextCInterfaceType.Decorations -> ImageEffectItemTextDecorations()
                else -> throw IllegalArgumentException("Not support type $cInterface")
            }
        }

        // Returns null for a null element. Otherwise the type string under materType or
        // materialType is required and picks the subclass, which one of the two paths then fills.
        override fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
        ): BaseImageEffectItem? {
            val jsonObject = element?.asJsonObject ?: return null
            val materialTypeStr = jsonObject.get(KEY_MATER_TYPE)?.asString
                ?: jsonObject.get(KEY_MATER_TYPE_ALTERNATE).asString
            return when (GsonUtil.parseJson(materialTypeStr, ImageEffectType::class.java)!!) {
                ImageEffectType.Background -> ImageEffectItemBackground()
                ImageEffectType.Watermark -> ImageEffectItemWatermark()
                ImageEffectType.Filter -> ImageEffectItemFilter()
                ImageEffectType.Border -> ImageEffectItemBorder()
                ImageEffectType.Sticker -> ImageEffectItemSticker()
                ImageEffectType.Text -> ImageEffectItemText()
                ImageEffectType.TemplateText -> getTemplateTextItem(jsonObject)
                ImageEffectType.CanvasRatio -> ImageEffectItemCanvasRatio()
                // Only the picture brush is resizable, so only its client JSON has the geometry keys.
                ImageEffectType.Brush -> if (jsonObject.has(KEY_ID_SERIALIZE_FROM_CLIENT)
                    && jsonObject.has(BaseImageEffectResizableItem.KEY_X)
                ) {
                    ImageEffectItemBrushPicture()
                } else {
                    ImageEffectItemBrush()
                }
                else -> throw RuntimeException("Impossible branch...")
            }.also {
                // Items written by the client carry the client id key; all others come from the API.
                if (jsonObject.has(KEY_ID_SERIALIZE_FROM_CLIENT)) {
                    deserializeClientJsonObject(it, jsonObject)
                } else {
                    deserializeApiJsonObject(it, jsonObject)
                }
            }
        }
    }
}
