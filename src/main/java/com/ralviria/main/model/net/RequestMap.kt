/*
 * Turns any implementing model into an ordered string map, keyed by each field's SerializedName
 * value or else its name, for use as request parameters.
 */
package com.ralviria.main.model.net

import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.LinkedHashMap

interface RequestMap : Serializable {

    /**
     * 获取请求字典
     */
    fun getMap(): Map<String, String> {
        val res = LinkedHashMap<String, String>()
        // Only fields declared on the runtime class itself are read, not inherited ones.
        val fields = this::class.java.declaredFields
        fields.forEach {
            if (!it.isAnnotationPresent(Ignore::class.java)) {
                it.isAccessible = true
                val key = if (it.isAnnotationPresent(SerializedName::class.java)) {
                    it.getAnnotation(SerializedName::class.java)!!.value
                } else {
                    it.name
                }
                val value = it.get(this)
                // Null fields are left out; other values go in via toString.
                value?.toString()?.let { str -> res[key] = str }
            }
        }
        return res
    }
}
