/*
 * Color list field whose elements may each be a color string or a plain int; colors are always
 * written back as ints.
 */
package com.ralviria.main.persistent.parser

import android.graphics.Color
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.ralviria.main.util.toColorOrNull

class ColorFieldParser : AbstractElementOrArrayParser<Int>() {

    override fun toJsonElement(t: Int): JsonElement = t.toJsonPrimitive()

    fun Int.toJsonPrimitive(): JsonPrimitive = JsonPrimitive(this)

    override fun fromJsonElement(e: JsonElement): Int = e.asJsonPrimitive.let {
        // A string that toColorOrNull cannot parse becomes Color.TRANSPARENT, so it does not null
        // out the whole list.
        if (it.isString) it.asString.toColorOrNull()
            ?: Color.TRANSPARENT else it.asInt
    }

}
