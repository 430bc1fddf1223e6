/*
 * Defines the shared state of a chronometer item (title, trigger time, cycle settings, date
 * format, view type) and its custom Gson mapping. Serialization writes the base fields and then
 * lets the subclass append its own keys through writeExtra. Deserialization picks the concrete
 * class from the type field, fills the base fields, then calls readExtra on the new object.
 * Subclasses build copies through createCopy, and copyStateTo carries the mutable base fields
 * across. resolveViewType maps type and cycle settings to the viewType that also serves as the
 * list item type.
 */
package com.ralviria.main.view.widget.chronometer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.card.Copyable
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(ChronometerEntity.JsonAdapt::class)
abstract class ChronometerEntity(
    @SerializedName("type") val type: Int,
    @SerializedName("title") var title: String,
    @SerializedName("trigger_millis") var triggerMillis: Long,
    @SerializedName("date_format") var dateFormat: String = "yyyy年MM月dd日",
    @SerializedName("cycle_unit") var cycleUnit: Int = 0,
    @SerializedName("cycle_count") var cycleCount: Int = 0,
    @SerializedName("view_type") val viewType: Int
) : Serializable, MultiItemEntity, Copyable<ChronometerEntity> {
    /**
     * type and viewType are vals and come from the copy's constructor, so only the five mutable
     * base fields are copied here.
     */
    fun copyStateTo(other: ChronometerEntity) {
        other.triggerMillis = triggerMillis
        other.cycleUnit = cycleUnit
        other.cycleCount = cycleCount
        other.dateFormat = dateFormat
        other.title = title
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * The directory is not used; the result is the same copy that createCopy returns.
     */
    override fun deepCopyWithFiles(dir: File): ChronometerEntity {
        return createCopy()
    }

    abstract fun createCopy(): ChronometerEntity

    abstract fun readExtra(jsonObj: JsonObject)

    abstract fun writeExtra(jsonObj: JsonObject)

    /**
     * dateFormat is left out, so entities that differ only in date format are equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChronometerEntity) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (triggerMillis != other.triggerMillis) return false
        if (cycleUnit != other.cycleUnit) return false
        if (cycleCount != other.cycleCount) return false
        if (viewType != other.viewType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + title.hashCode()
        result = 31 * result + triggerMillis.hashCode()
        result = 31 * result + cycleUnit
        result = 31 * result + cycleCount
        result = 31 * result + viewType
        return result
    }

    override val itemType: Int
        get() = viewType

    companion object {
        private const val serialVersionUID = 6595433114008034336L

        /**
         * 解析视图类型
         */
        fun resolveViewType(
            @AppWidgetMultiChronometer.SubType type: Int,
            cycleUnit: Int?,
            isCycleUnitBuilt: Boolean,
            cycleCount: Int,
            subType: Int
        ): Int {
            // Example: type 1 with cycleUnit 2, isCycleUnitBuilt true and cycleCount 0 gives 1640.
            // Type 1 with any other combination gives 1638, and subType is ignored.
            if (type == 1) {
                return if (cycleUnit == 2 && isCycleUnitBuilt && cycleCount == 0) {
                    1640
                } else 1638
            }
            // For other types: cycleUnit 1 with count 0 gives 1912 when subType is 1, else 1913.
            // cycleUnit 2 with count 0 gives 1920. A nonzero count, a null unit or any other unit
            // falls to 1639, and isCycleUnitBuilt is not consulted.
            return when (cycleUnit) {
                0 -> 1911
                1 -> if (cycleCount == 0) {
                    if (subType == 1) {
                        1912
                    } else {
                        1913
                    }
                } else {
                    1639
                }
                2 -> if (cycleCount == 0) {
                    1920
                } else 1639
                else -> 1639
            }
        }
    }

    class JsonAdapt : JsonSerializer<ChronometerEntity>,
        JsonDeserializer<ChronometerEntity> {
        override fun serialize(
            src: ChronometerEntity,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            val jsonObj = JsonObject()
            jsonObj.addProperty("type", src.type)
            jsonObj.addProperty("title", src.title)
            jsonObj.addProperty("trigger_millis", src.triggerMillis)
            jsonObj.addProperty("cycle_unit", src.cycleUnit)
            jsonObj.addProperty("cycle_count", src.cycleCount)
            jsonObj.addProperty("view_type", src.viewType)
            jsonObj.addProperty("date_format", src.dateFormat)
            // Subclass keys are added after the base keys, so a subclass writing one of the same
            // names would overwrite the base value.
            src.writeExtra(jsonObj)
            return jsonObj
        }

        override fun deserialize(
            json: JsonElement,
            type: Type?,
            context: JsonDeserializationContext?
        ): ChronometerEntity {
            val jsonObj = json.asJsonObject
            // A missing key falls back to a default; for example, no view_type gives 1638.
            // asJsonObject throws if json is not a JSON object.
            val tp = jsonObj?.get("type")?.asInt ?: 0
            val title = jsonObj?.get("title")?.asString ?: ""
            val millis = jsonObj?.get("trigger_millis")?.asLong ?: 0L
            val viewType = jsonObj?.get("view_type")?.asInt ?: 1638
            // type 0 is the text style, every other type is an image style
            val entity = when (tp) {
                0 -> TextStyleEntity(tp, title, millis, viewType)
                else -> ImageStyleEntity(tp, title, millis, viewType)
            }
            // Absent cycle and format keys keep the constructor defaults, which are 0 and the
            // built-in date pattern.
            entity.cycleUnit = jsonObj?.get("cycle_unit")?.asInt ?: entity.cycleUnit
            entity.cycleCount = jsonObj?.get("cycle_count")?.asInt ?: entity.cycleCount
            entity.dateFormat = jsonObj?.get("date_format")?.asString ?: entity.dateFormat
            entity.readExtra(jsonObj)
            return entity
        }
    }
}
