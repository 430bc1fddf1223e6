/*
 * Gson adapter for one nullable color held either as a string converted by toColorOrNull or as a
 * number, with no single-or-array handling; writing always emits the int.
 */
package com.ralviria.main.persistent.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ralviria.main.util.toColorOrNull
import java.lang.reflect.Type

class ColorParser : JsonSerializer<Int?>, JsonDeserializer<Int?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Int? = json?.asJsonPrimitive?.run {
        // Unlike ColorFieldParser, an unparseable string gives null here, and a boolean primitive
        // also gives null.
        when {
            isString -> asString.toColorOrNull()
            isNumber -> asInt
            else -> null
        }
    }

    /**
     * A null color writes JsonNull.
     */
    override fun serialize(
        color: Int?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement = color?.run(::JsonPrimitive) ?: JsonNull.INSTANCE

    companion object

}
