package com.ralviria.main.persistent.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ralviria.main.model.card.TodoItem
import java.lang.reflect.Type

class TodolistDeserializer : JsonDeserializer<TodoItem> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): TodoItem = runCatching {
        // run on a nullable receiver keeps this nullable; a missing item_text passes null, and a
        // missing item_done gives false through the == true check.
        json?.asJsonObject.run {
            TodoItem(
                this?.get("item_text")?.asString,
                this?.get("item_done")?.asBoolean == true
            )
        }
    }.getOrElse { TodoItem() }

    companion object

}
