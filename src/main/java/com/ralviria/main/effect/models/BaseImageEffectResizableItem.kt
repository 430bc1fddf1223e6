/*
 * Adds position, size, scale and rotation to the base effect item. API records nest these keys
 * inside jsonConfig, while client records carry them at the top level. Each hook keeps the current
 * value for any key that is absent. Equality and hashing extend the base versions with the six
 * geometry fields, and SerializerDeserializer pairs the inherited reading with writing.
 */
package com.ralviria.main.effect.models

import com.belvotro.dwarf.utils.GsonUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

@JsonAdapter(BaseImageEffectResizableItem.SerializerDeserializer::class)
open class BaseImageEffectResizableItem : BaseImageEffectItem() {
    companion object {
        private const val serialVersionUID = 8793319441314473328L

        const val KEY_X = "x"
        const val KEY_Y = "y"
        const val KEY_WIDTH = "width"
        const val KEY_HEIGHT = "height"
        const val KEY_SCALE = "scale"
        const val KEY_ROTATION = "rotation"
    }

    @SerializedName(KEY_X)
    var x: Float = 0f

    @SerializedName(KEY_Y)
    var y: Float = 0f

    @SerializedName(KEY_WIDTH)
    var width: Float = 0f

    @SerializedName(KEY_HEIGHT)
    var height: Float = 0f

    /**
     * Defaults to 1 so an item with no scale key keeps its size.
     */
    @SerializedName(KEY_SCALE)
    var scale: Float = 1f

    @SerializedName(KEY_ROTATION)
    var rotation: Float = 0f

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        // The config may arrive either as a JSON string or as an embedded object.
        val innerJsonObj = try {
            jsonObj[KEY_JSON_CONFIG]
                .let { GsonUtil.fromJson(it?.asString)!! }
                .asJsonObject
        } catch (e: Exception) {
            jsonObj[KEY_JSON_CONFIG].asJsonObject
        }

        // Missing keys keep current values: {"x":10,"scale":2} gives x=10, scale=2, and y, width,
        // height and rotation 0 on a new item.
        x = innerJsonObj[KEY_X]?.asFloat ?: x
        y = innerJsonObj[KEY_Y]?.asFloat ?: y
        width = innerJsonObj[KEY_WIDTH]?.asFloat ?: width
        height = innerJsonObj[KEY_HEIGHT]?.asFloat ?: height
        scale = innerJsonObj[KEY_SCALE]?.asFloat ?: scale
        rotation = innerJsonObj[KEY_ROTATION]?.asFloat ?: rotation
    }

    /**
     * Reads the same six keys directly from the top-level object, with the same keep-if-absent
     * rule.
     */
    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        x = jsonObj[KEY_X]?.asFloat ?: x
        y = jsonObj[KEY_Y]?.asFloat ?: y
        width = jsonObj[KEY_WIDTH]?.asFloat ?: width
        height = jsonObj[KEY_HEIGHT]?.asFloat ?: height
        scale = jsonObj[KEY_SCALE]?.asFloat ?: scale
        rotation = jsonObj[KEY_ROTATION]?.asFloat ?: rotation
    }

    /**
     * Any failed check, the base comparison included, ends in false.
     */
    override fun equals(other: Any?): Boolean {
        return try {
            check(other is BaseImageEffectResizableItem)
            check(super.equals(other))
            check(other.x == x)
            check(other.y == y)
            check(other.width == width)
            check(other.height == height)
            check(other.scale == scale)
            check(other.rotation == rotation)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Extends the base hash with the six geometry fields in the same order as equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + rotation.hashCode()
        return result
    }

    /**
     * The cast holds only when the round trip maps the written type back to a resizable subclass.
     */
    override fun deepCopy(): BaseImageEffectResizableItem {
        return super.deepCopy() as BaseImageEffectResizableItem
    }

    /**
     * Reads through the inherited Deserializer and writes through serialize below.
     */
    class SerializerDeserializer : BaseImageEffectItem.Deserializer(),
        JsonSerializer<BaseImageEffectResizableItem> {

        override fun serialize(
            item: BaseImageEffectResizableItem?,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // Turns the JSON string from GsonUtil.toJson into the JsonElement tree that the
            // serializer must return.
            return GsonUtil.toJson(item).let { JsonParser.parseString(it) }
        }
    }
}
