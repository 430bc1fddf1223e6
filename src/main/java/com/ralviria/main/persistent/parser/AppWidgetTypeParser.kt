/*
 * Gson adapter mapping AppWidget.Type to and from a JSON integer: reading takes the element's int
 * and looks it up through getWidgetType, and writing emits the type's id.
 */
package com.ralviria.main.persistent.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ralviria.main.model.typedef.widget.AppWidget
import java.lang.reflect.Type

class AppWidgetTypeParser : JsonDeserializer<AppWidget.Type?>, JsonSerializer<AppWidget.Type?> {
    /**
     * A value with no int form fails inside runCatching and gives null, and whatever getWidgetType
     * returns for the int is passed through.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AppWidget.Type? = json?.runCatching { asInt }?.map { AppWidget.Type.getWidgetType(it) }?.getOrNull()

    /**
     * A null type writes JsonNull instead of a number.
     */
    override fun serialize(
        type: AppWidget.Type?,
        srcType: Type?,
        context: JsonSerializationContext?
    ): JsonElement = type?.run { JsonPrimitive(id) } ?: JsonNull.INSTANCE

    companion object

}
