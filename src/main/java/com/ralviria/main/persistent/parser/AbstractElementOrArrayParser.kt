/*
 * Gson base adapter that reads a single JSON value or an array into a list and writes the list
 * back the same way. deserialize and serialize handle the single-or-array shape, and call the
 * subclass's fromJsonElement and toJsonElement for each element. If reading fails at any point,
 * the field gets null rather than an exception.
 */
package com.ralviria.main.persistent.parser

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Reads a field that holds either a single value or an array of values as a list,
 * and writes a one-element list back as a single value.
 */
abstract class AbstractElementOrArrayParser<T> : JsonDeserializer<List<T>>,
    JsonSerializer<List<T>> {

    /**
     * runCatching covers every element conversion, so one bad element in an array discards the
     * whole list and yields null, as does a null or JsonNull input reaching the else branch.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<T>? = runCatching {
        when {
            json != null && json.isJsonArray -> json.asJsonArray?.map {
                fromJsonElement(
                    it
                )
            }
            json != null && json.isJsonPrimitive -> listOf(fromJsonElement(json))
            json != null && json.isJsonObject -> listOf(fromJsonElement(json))
            else -> throw UnsupportedOperationException("parser... missed")
        }
    }.getOrNull()

    override fun serialize(
        list: List<T>?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement = when {
        // Null and empty lists both write JsonNull, so an empty list reads back as null rather
        // than empty.
        list.isNullOrEmpty() -> JsonNull.INSTANCE
        // A one-element list is written bare, e.g. [5] becomes 5, while two or more elements
        // become an array.
        list.size == 1 -> toJsonElement(list[0])
        else -> list.fold(JsonArray()) { acc, next -> acc.apply { add(toJsonElement(next)) } }
    }

    abstract fun fromJsonElement(e: JsonElement): T

    abstract fun toJsonElement(t: T): JsonElement

    companion object

}
