/*
 * Room type converters for widget columns. Enum values are stored as their layoutType int, and
 * lists and maps are written as JSON strings. JSON strings are read back into JumpApp lists, maps
 * of image string lists, or maps of style objects keyed by widget type. A null column gives an
 * empty collection rather than null.
 */
package com.ralviria.main.model.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.util.toJsonString
import jsonutil.GsonParser

class SuperWidgetConverter {
    @TypeConverter
    fun intToSuperWidgetEnum(layoutTypeInt: Int): SuperWidgetEnum? =
        SuperWidgetEnum.getStyleWithLayoutType(layoutTypeInt)

    @TypeConverter
    fun superWidgetEnumToInt(layoutTypeEnum: SuperWidgetEnum) = layoutTypeEnum.layoutType

    @TypeConverter
    fun listToStr(list: List<*>?) = list?.let(::toJsonString)

    @TypeConverter
    fun mapToStr(map: Map<String, *>?) = map?.let(::toJsonString)

    @TypeConverter
    fun strToJumpAppList(jumpAppListStr: String?): List<JumpApp> {
        // The TypeToken keeps the List<JumpApp> element type at runtime, so Gson builds JumpApp
        // objects and not generic maps.
        val type = object : TypeToken<List<JumpApp>>() {}.type
        return GsonParser.parseObject(jumpAppListStr, type) ?: emptyList()
    }

    @TypeConverter
    fun strToMapImages(imagesStr: String?): Map<String, List<String>> {
        val map = mutableMapOf<String, List<String>>()
        val jsonObject = imagesStr?.let(GsonParser::parseElement)?.asJsonObject ?: return map
        jsonObject.entrySet().forEach { (k,v) ->
            map[k] = v?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString } ?: emptyList()
        }
        return map
    }

    @TypeConverter
    fun strToSubWidgets(subWidgetsStr: String?): Map<String, AppWidgetStyle> {
        val map = mutableMapOf<String, AppWidgetStyle>()
        val jsonObject = subWidgetsStr?.let(GsonParser::parseElement)?.asJsonObject ?: return map

        // Each key selects the widget type whose style class the value is parsed into; unparsable entries are skipped
        for ((k,v) in jsonObject.entrySet()) {
            val styleClass = AppWidget.Type.fromKey(k).styleClass
            map[k] = GsonParser.fromElement(v, styleClass.java) ?: continue
        }

        return map
    }
}
