/*
 * Wraps one shared Gson instance for parsing and serializing JSON. The plain fromJson and
 * fromJsonElement calls let Gson exceptions reach the caller. toJson, toJsonType and parseJson
 * print the stack trace and return null. The *Safe methods also call logError with report = true
 * before returning null.
 */
package com.ralviria.main.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.lang.reflect.Type

object JsonUtils {

  /**
   * Default GsonBuilder settings, so null fields are left out when serializing.
   */
  val gson: Gson = GsonBuilder().create()


  /**
   * 通过[JsonElement]解析Json
   */
  @JvmStatic
  fun <T> fromJsonElement(element: JsonElement?, clazz: Class<T>): T? {
    // Gson returns null for a null element, and malformed input throws to the caller.
    return gson.fromJson(element, clazz)
  }

  /**
   * 通过[String]解析Json
   */
  @JvmStatic
  fun <T> fromJson(str: String?, clazz: Class<T>): T? {
    return gson.fromJson(str, clazz)
  }

  /**
   * 对象转json
   */
  @JvmStatic
  fun toJson(any: Any): String? {
    return try {
      gson.toJson(any)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  /**
   * 带泛型对象转json
   */
  @JvmStatic
  fun toJsonType(any: Any?, type: Type?): String? {
    return try {
      gson.toJson(any, type)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  /**
   * 字符串转json  返回JsonElement
   * @return 错误返回null
   */
  fun parseJson(str: String?): JsonElement? {
    return try {
      // Malformed input throws inside parseString and comes back from here as null.
      JsonParser.parseString(str)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  /**
   * 通过 [JsonElement] 解析 Json（安全，带异常处理）
   * @param element JSON 元素
   * @param type 目标类型
   * @return 解析后的对象，如果解析失败则返回 null
   */
  fun <T> fromJsonElementTypeSafe(element: JsonElement?, type: Type): T? {
    return try {
      gson.fromJson(element, type)
    } catch (e: Exception) {
      // This message leaves out the element, unlike the string-based safe methods.
      logError("Error occured when safe parse json.", report = true, cause = e)
      e.printStackTrace()
      null
    }
  }

  /**
   * Same parsing, logging and null-on-failure as fromJsonTypeSafe, with T inferred at the call
   * site.
   */
  fun <T> parseObjectOrNull(json: String?, type: Type): T? = fromJsonTypeSafe(json, type)

  /**
   * 通过[String]解析Json（安全，带异常处理）
   * @param json JSON 字符串
   * @param clazz 目标类
   * @return 解析后的对象，如果解析失败则返回 null
   */
  fun <T> fromJsonSafe(json: String?, clazz: Class<T>): T? {
    // runCatching also catches Errors, not only Exceptions. This method logs the input string but
    // prints no stack trace.
    return runCatching { gson.fromJson(json, clazz) }
      .onFailure {
        logError("Error occured when safe parse json. String:${json}", report = true, cause = it)
      }
      .getOrNull()
  }

  /**
   * 通过[String]解析Json（安全，带异常处理）
   * @param json JSON 字符串
   * @param type 目标类型
   * @return 解析后的对象，如果解析失败则返回 null
   */
  fun <T> fromJsonTypeSafe(json: String?, type: Type): T? {
    return try {
      gson.fromJson(json, type)
    } catch (e: Exception) {
      logError("Error occured when safe parse json. String:${json}", report = true, cause = e)
      e.printStackTrace()
      null
    }
  }

}
