/*
 * Room type converters for widget rows: they store AppWidget.Type as its integer id and
 * BaseSettings as a Gson JSON string, and turn both back when reading.
 */
package com.ralviria.main.model.entity

import androidx.room.TypeConverter
import com.ralviria.main.model.settings.BaseSettings
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toJson

class AppWidgetConverter {
    @TypeConverter
    fun type2Int(type: AppWidget.Type): Int = type.id

    @TypeConverter
    fun int2Type(type: Int): AppWidget.Type = AppWidget.Type.getWidgetType(type)

    @TypeConverter
    fun str2Settings(json: String?): BaseSettings? {
        return try {
            JsonUtils.gson.fromJson(json, BaseSettings::class.java)
        } catch (e: Exception) {
            JsonUtils.logInfo(
                "Error occured when safe parse json. String:$json",
                isError = true,
                throwable = e
            )
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun settings2Str(settings: BaseSettings?): String? =
        settings?.toJson()
}
