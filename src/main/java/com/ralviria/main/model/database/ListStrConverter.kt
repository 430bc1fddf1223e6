/*
 * Room type converters that store a nullable string list as one JSON text column and read it back.
 */
package com.ralviria.main.model.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.ralviria.main.util.JsonUtils

class ListStrConverter {

    @TypeConverter
    fun list2str(list: List<String>?): String? {
        // A null list stays null instead of becoming JSON text.
        return list?.let { JsonUtils.toJson(it) }
    }

    @TypeConverter
    fun str2list(str: String?): List<String>? {
        // The anonymous TypeToken keeps the List<String> element type, which erasure would
        // otherwise drop.
        return JsonUtils.parseObjectOrNull<List<String>>(str, object : TypeToken<List<String>>() {}.type)
    }
}
