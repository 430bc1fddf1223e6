/*
 * String list field that also accepts one bare string; asString turns number and boolean
 * primitives into text, e.g. 5 becomes "5", while an object element throws and nulls the list.
 */
package com.ralviria.main.persistent.parser

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

class StringFieldParser : AbstractElementOrArrayParser<String>() {

    override fun fromJsonElement(e: JsonElement): String = e.asString

    override fun toJsonElement(t: String): JsonPrimitive = JsonPrimitive(t)

    companion object

}
