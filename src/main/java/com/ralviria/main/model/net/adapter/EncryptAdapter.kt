/*
 * Gson serializer that writes a String field as RsaEncryptor's Base64 output. It writes JSON null
 * when the input is null or when encryption returns null.
 */
package com.ralviria.main.model.net.adapter

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ralviria.main.util.RsaEncryptor
import java.lang.reflect.Type

class EncryptAdapter : JsonSerializer<String> {

    override fun serialize(src: String?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // The return inside let exits serialize itself, so the outer elvis applies only to a null
        // src.
        return src?.let {
            // Writes null when encryption yields nothing
            val result = RsaEncryptor.encryptToBase64(it) ?: return JsonNull.INSTANCE
            JsonPrimitive(result)

        } ?: JsonNull.INSTANCE
    }

}
