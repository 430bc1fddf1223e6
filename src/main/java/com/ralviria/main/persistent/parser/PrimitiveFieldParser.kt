/*
 * List field of primitive-like values whose element type is read from the field's declared list
 * type at each deserialize call. deserialize stores that type in the instance before the shared
 * base parsing runs, and fromJsonElement picks the matching Gson accessor from it. Writing does
 * not use the stored type and goes by each value's runtime class.
 */
package com.ralviria.main.persistent.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.BigInteger

class PrimitiveFieldParser<T> : AbstractElementOrArrayParser<T>() where T : Serializable {

    private class TypeCapture<T> : TypeToken<T>()

    // The capture gives null, as T is erased; each read takes the element type from the field's
    // list type instead.
    var type: Type? = TypeCapture<T>().type as? ParameterizedType
        private set

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<T>? {
        // fromJsonElement takes no type argument, so the element type must be set here first; for
        // a List<Long> field this is java.lang.Long. A non-parameterized typeOfT leaves null,
        // which hits the throwing branch and makes the list null.
        type = (typeOfT as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return super.deserialize(json, typeOfT, context)
    }

    override fun fromJsonElement(e: JsonElement): T {
        check(e.isJsonPrimitive) { "json element is not primitive" }
        // Any type not listed throws.
        // Fields hold boxed types such as java.lang.Long; the branches name the primitive ones.
        val value = when ((type as? Class<*>)?.kotlin?.javaPrimitiveType ?: type) {
            String::class.java -> e.asString
            Boolean::class.java -> e.asBoolean
            Double::class.java -> e.asDouble
            Float::class.java -> e.asFloat
            Long::class.java -> e.asLong
            Int::class.java -> e.asInt
            Short::class.java -> e.asShort
            Char::class.java -> e.asCharacter
            Byte::class.java -> e.asByte
            BigInteger::class.java -> e.asBigInteger
            BigDecimal::class.java -> e.asBigDecimal
            else -> throw IllegalArgumentException("unknown type")
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /**
     * Chosen by the value's runtime class, so this works even if deserialize never set type.
     */
    override fun toJsonElement(t: T): JsonElement = when (t) {
        is String -> JsonPrimitive(t)
        is Boolean -> JsonPrimitive(t)
        is Char -> JsonPrimitive(t)
        is Number -> JsonPrimitive(t)
        else -> throw IllegalArgumentException("unknown type")
    }

    companion object

}
