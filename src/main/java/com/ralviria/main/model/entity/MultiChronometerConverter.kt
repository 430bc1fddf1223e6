/*
 * Room type converters for the multi-chronometer data: chronometer entity lists and string lists
 * are stored as JSON text, and booleans as integers. Each list writer returns null for a null
 * input instead of serializing it.
 */
package com.ralviria.main.model.entity

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.toJson
import com.ralviria.main.view.widget.chronometer.ChronometerEntity

class MultiChronometerConverter {
    @TypeConverter
    fun str2Entity(json: String?): List<ChronometerEntity>? {
        return JsonUtils.fromJsonTypeSafe(json, object : TypeToken<MutableList<ChronometerEntity>>() {}.type)
    }

    @TypeConverter
    fun entity2str(entities: List<ChronometerEntity>?): String? {
        if (entities == null) {
            return null
        }

        return entities.toJson()
    }

    @TypeConverter
    fun list2str(list: List<String?>?): String? {
        if (list == null) {
            return null
        }

        return list.toJson()
    }

    @TypeConverter
    fun str2list(json: String?): List<String>? {
        return JsonUtils.fromJsonTypeSafe(json, object : TypeToken<List<String?>?>() {}.type)
    }

    @TypeConverter
    fun bool2Int(b: Boolean): Int {
        return (if (b) 1 else 0)
    }

    @TypeConverter
    fun int2Bool(i: Int): Boolean {
        // Any nonzero stored value reads as true, so 2 or -1 both give true, while bool2Int only
        // ever writes 0 or 1.
        return i != 0
    }
}
