/*
 * JSONArray.subList copies elements from fromIndex up to toIndex into a new array. toJsonString
 * serializes any object with Gson and returns null on failure.
 */
package com.belvotro.baggins.helper

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException

@Throws(JSONException::class)
fun JSONArray.subList(fromIndex: Int, toIndex: Int): JSONArray {
    val jsonArray = JSONArray()
    var i = fromIndex
    // A toIndex past the end is clamped to length(); fromIndex >= toIndex yields an empty array.
    while (i < toIndex && i < this.length()) {
        jsonArray.put(this[i])
        i++
    }
    return jsonArray
}

fun Any.toJsonString(): String? {
    var result: String? = null
    try {
        val gson = Gson()
        result = gson.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}
