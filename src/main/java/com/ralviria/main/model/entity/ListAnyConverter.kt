/*
 * Room type converters that write any list as a JSON string and read a JSON column back into a
 * list of Int or String, with Room choosing the reader by the entity field's declared type.
 */
package com.ralviria.main.model.entity

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.toJson

class ListAnyConverter {
    @TypeConverter
    fun anyListTo(list: List<*>?): String? {
        return list?.toJson()
    }

    @TypeConverter
    fun intListFrom(json: String?): List<Int>? {
        return JsonUtils.fromJsonTypeSafe(json, object : TypeToken<List<Int?>?>() {}.type)
    }

    @TypeConverter
    fun strListFrom(json: String?): List<String>? {
        return JsonUtils.fromJsonTypeSafe(json, object : TypeToken<List<String?>?>() {}.type)
    }
}
