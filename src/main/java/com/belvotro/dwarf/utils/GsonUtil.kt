/*
 * Wraps one lazily created Gson instance behind helpers for serializing, parsing to a tree and
 * parsing to a type, all reached through getGson. Each helper prints the stack trace on failure
 * and returns a fallback instead of throwing: an empty string for toJson, null for the others.
 */
package com.belvotro.dwarf.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import java.lang.reflect.Type

/**
 * gson util
 */
object GsonUtil {

    private var mGson: Gson? = null

    /**
     * bean对象转json字符串
     *
     * @param obj bean对象
     * @return json 字符串，出错时返回 ""
     */
    @JvmStatic
    fun toJson(obj: Any?): String {
        return try {
            getGson().toJson(obj)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * json字符串转 JsonElement 对象
     */
    fun fromJson(json: String?): JsonElement? {
        return try {
            JsonParser().parse(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Creates the Gson on the first call and hands back that same instance on every later call.
     */
    fun getGson(): Gson {
        if (mGson == null) {
            mGson = Gson()
        }
        return mGson!!
    }

    /**
     * The four parseJson overloads differ only in input (raw string or already parsed JsonElement)
     * and target (a Class, or a reflective Type for generic targets). Each catches Throwable, so a
     * syntax error and a type mismatch both yield null.
     */
    fun <T> parseJson(json: String?, cls: Class<T>?): T? {
        return try {
            getGson().fromJson(json, cls)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

    }

    fun <T> parseJson(json: JsonElement?, cls: Class<T>?): T? {
        return try {
            getGson().fromJson(json, cls)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun <T> parseJson(json: String?, type: Type?): T? {
        return try {
            getGson().fromJson<T>(json, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

    }

    @JvmStatic
    fun <T> parseJson(json: JsonElement?, type: Type?): T? {
        return try {
            getGson().fromJson<T>(json, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
