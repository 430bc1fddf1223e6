/*
 * Int list field that also accepts one bare int; Gson's asInt also parses a numeric string such as
 * "7".
 */
package com.ralviria.main.persistent.parser

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

class IntFieldParser: AbstractElementOrArrayParser<Int>() {
    override fun fromJsonElement(e: JsonElement): Int = e.asInt
    override fun toJsonElement(t: Int): JsonElement = t.toJsonPrimitive()
    fun Int.toJsonPrimitive(): JsonElement = JsonPrimitive(this)

    companion object
}
