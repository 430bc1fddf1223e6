/*
 * Room type converters for super widget rows: the style, jump apps, sub-widget styles and image
 * lists are stored as JSON text, and the layout enum as its layoutType integer. The collection
 * readers fall back to empty collections rather than returning null.
 */
package com.ralviria.main.model.entity

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.net.widget.SuperWidgetStyle
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.model.typedef.widget.getEntityClz
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.toJson

class SuperWidgetConverter {
    @TypeConverter
    fun strToStyle(strJson: String?): SuperWidgetStyle? {
        return JsonUtils.fromJsonTypeSafe(
            strJson,
            object : TypeToken<SuperWidgetStyle?>() {}.type
        )
    }

    @TypeConverter
    fun styleToStr(style: SuperWidgetStyle?): String? {
        return style?.toJson()
    }

    @TypeConverter
    fun strToSubWidgets(strJson: String?): MutableMap<String, AppWidgetStyle> {
        val subWidgets = mutableMapOf<String, AppWidgetStyle>()
        if (strJson == null) {
            return subWidgets
        }

        // Like a null column, a null parse result returns the empty map.
        val jsonObject = JsonUtils.parseJson(strJson)?.asJsonObject ?: return subWidgets
        // Each key names a widget type and selects the entity class its value is parsed into, so
        // one map holds differently typed AppWidgetStyle values.
        for ((key, value) in jsonObject.entrySet()) {
            val styleClass = AppWidget.Type.getWidgetType(key).getEntityClz().java
            // Entries that cannot be parsed are skipped
            val style = JsonUtils.fromJsonElementTypeSafe(value, styleClass) as AppWidgetStyle? ?: continue
            subWidgets[key] = style
        }
        return subWidgets
    }

    @TypeConverter
    fun superWidgetEnumToInt(layoutTypeEnum: SuperWidgetEnum): Int {
        return layoutTypeEnum.layoutType
    }

    @TypeConverter
    fun intToSuperWidgetEnum(layoutType: Int): SuperWidgetEnum? {
        // The stored int goes through getStyleWithLayoutType, and its nullable result is returned
        // as is.
        return SuperWidgetEnum.getStyleWithLayoutType(layoutType)
    }

    @TypeConverter
    fun strToJumpAppList(strJson: String?): List<JumpApp> {
        // A null parse result becomes an empty list.
        return JsonUtils.fromJsonTypeSafe(
            strJson,
            object : TypeToken<List<JumpApp>?>() {}.type
        ) ?: emptyList()
    }

    @TypeConverter
    fun listToStr(entries: List<*>?): String? {
        return entries?.toJson()
    }

    @TypeConverter
    fun strToMapImages(strJson: String?): Map<String, List<String>> {
        // Maps each top-level key to its array of strings, with a JSON null value giving an empty
        // list: {"a":["x","y"],"b":null} reads as a to [x, y] and b to []. A null column gives an
        // empty map.
        return strJson
            .takeIf { it != null }
            ?.let { JsonUtils.parseJson(it) }
            ?.asJsonObject
            ?.entrySet()
            ?.associateBy(
                keySelector = { it.key },
                valueTransform = {
                    it.value?.takeUnless { v -> v.isJsonNull }?.asJsonArray
                        ?.map { jsonEl -> jsonEl.asString }
                        ?: emptyList()
                }
            ) ?: mutableMapOf()
    }

    @TypeConverter
    fun mapToStr(entries: Map<String, Any>?): String? {
        return entries?.toJson()
    }
}
