/*
 * Merges a list of JSON objects into event objects. Without key conditions, every item's
 * list-field object goes into one event. Otherwise items are grouped by a key built from the
 * condition fields, each group's list entries are gathered, and the group's first object becomes
 * its event. Lists over the cap are cut into slices, each a fresh copy of the template with its
 * own count. The template map is rebuilt on each parseProperties call.
 */
package com.belvotro.baggins.helper

import android.text.TextUtils
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

abstract class EventParser : IEventParser {

    /**
     * Largest number of entries one event's list may hold; longer lists go through splitValueList.
     */
    private val MAX_SUB_LIST_COUNT: Int = 300
    /**
     * Maps each group key to the first object that produced it, which becomes that group's event
     * template. Entries are cleared at the start of each parseProperties call.
     */
    private var map: LinkedHashMap<String, JSONObject> = LinkedHashMap()

    private fun getMaxValue(list: List<JSONObject>, name: String): Int {
        // Starts at 0, so an empty list or all-negative values yield 0; getInt throws
        // JSONException when an item lacks the field or it cannot be read as an int.
        return list.fold(0) { max, jsonObject ->
            val curMax = jsonObject.getInt(name)
            if (curMax > max) curMax else max
        }
    }

    /**
     * Joins the JSON text of each condition value in order, each prefixed with its position and
     * length, and missing values add nothing. An empty key is never stored, so its group yields no
     * event.
     */
    private fun keyGenerator(obj: JSONObject): String {
        var result = ""
        // Needs non-null keyConditions, which parseProperties checks before grouping. The position
        // and length prefixes keep different value sequences from joining into the same key.
        this.keyConditions()!!.mapIndexed { index, key ->
            (obj.opt(key)?.toJsonString() ?: "").let {
                if (it.isNotEmpty()) result += "$index:${it.length}:$it"
            }
        }
        if (map[result] == null && !TextUtils.isEmpty(result)) map[result] = obj
        if (CacheTrackerHelper.DEBUG) {
            Log.e("cachetrackerhelper", "key generator: $result")
        }
        return result
    }

    private fun splitValueList(
        itemString: String,
        subList: JSONArray,
        resultList: MutableList<JSONObject>,
        originalList: List<JSONObject>
    ) {
        // Ceiling of length over the cap: 650 entries give 2 with remainder 50, so 3 slices.
        val eventSize =
            (subList.length() / MAX_SUB_LIST_COUNT).let { quantity ->
                if (subList.length() % MAX_SUB_LIST_COUNT == 0) quantity
                else quantity + 1
            }
        repeat((0 until eventSize).count()) { i ->
            val eventJson = JSONObject(itemString)
            subList.subList(
                i * MAX_SUB_LIST_COUNT,
                (i + 1) * MAX_SUB_LIST_COUNT
            ).let { newSubList ->
                this.countName()?.let { count ->
                    eventJson.put(count, newSubList.length())
                }
                // Max is taken over the group's input items, so every slice carries the same
                // value.
                this.maxName()?.let { max ->
                    eventJson.put(max, getMaxValue(originalList, max))
                }
                eventJson.put(this.listName(), newSubList)
            }
            resultList.add(eventJson)

            if (CacheTrackerHelper.DEBUG) {
                Log.e("cachetrackerhelper", "切片处理：处理后数据：$eventJson")
            }
        }

        if (CacheTrackerHelper.DEBUG) {
            Log.e("cachetrackerhelper", "切片处理：切片个数：$eventSize")
        }
    }

    override fun parseProperties(list: List<JSONObject>): List<JSONObject> {
        val result = mutableListOf<JSONObject>()
        // The template map carries over between calls, so it is reset before keys are generated
        // again.
        map.clear()
        if (CacheTrackerHelper.DEBUG) {
            Log.e("cachetrackerhelper", "解析对象列表，原始数据长度:${list.size}")
        }
        // Without key conditions every item lands in one event; getJSONObject throws if an item's
        // list field is missing or not an object.
        if (this.keyConditions() == null) {
            JSONArray().apply {
                list.map { item ->
                    this.put(item.getJSONObject(this@EventParser.listName()))
                }
            }.let {
                if (CacheTrackerHelper.DEBUG) {
                    Log.e("cachetrackerhelper", "keycondition 空，解析对象列表，对象组长度:${it.length()}")
                }
                // The event starts empty, so it holds only the count and the list, plus the max
                // when it is sliced.
                JSONObject().let { eventJson ->
                    if (it.length() > MAX_SUB_LIST_COUNT) {
                        splitValueList(
                            eventJson.toString(),
                            it,
                            result,
                            list
                        )
                    } else {
                        this.countName()?.let { count -> eventJson.put(count, it.length()) }
                        eventJson.put(this.listName(), it)
                        result.add(eventJson)
                    }
                }
            }
        } else {
            // groupBy keeps groups in order of first appearance; keyGenerator records each group's
            // template as a side effect.
            list.groupBy {
                this.keyGenerator(it)
            }.map { (key, items) ->
                items.fold(JSONArray()) { acc, item ->
                    (item.get(this.listName()).let { json ->
                        var resultJsonArray = acc
                        // Array entries that are not JSON objects are dropped; any other value
                        // type adds nothing, and get throws if the list field is absent.
                        when (json) {
                            is JSONArray -> {
                                (0 until json.length()).map { index ->
                                    json.get(index) as? JSONObject
                                }.let { jsonObjects ->
                                    jsonObjects.map {
                                        it?.let {
                                            resultJsonArray.put(it)
                                        }
                                    }
                                }
                            }
                            is JSONObject -> {
                                resultJsonArray.put(json)
                            }
                            else -> {
                            }
                        }
                        return@fold resultJsonArray
                    })
                }.let {
                    // Groups with an empty key have no template and produce no event.
                    map[key]?.apply {
                        it.length().let { length ->
                            if (CacheTrackerHelper.DEBUG) {
                                Log.e("cachetrackerhelper", "解析对象列表，对象组长度:${length}")
                            }
                            if (length > MAX_SUB_LIST_COUNT) {
                                splitValueList(this.toString(), it, result, items)
                            } else {
                                this@EventParser.countName()?.let { count ->
                                    this.put(
                                        count,
                                        it.length()
                                    )
                                }
                                this@EventParser.maxName()?.let { max ->
                                    this.put(max, getMaxValue(items, max))
                                }
                                // The template is the first input object itself, so the caller's
                                // object is changed in place and appears in the result.
                                this.put(this@EventParser.listName(), it)
                                result.add(this)
                            }
                        }
                    }
                }
            }
        }
        if (CacheTrackerHelper.DEBUG) {
            Log.e("cachetrackerhelper", "解析对象列表，总事件个数:${result.size}")
        }
        return result
    }

    private fun getMaxValue(list: JSONArray, name: String): Int {
        var max = 0
        repeat(list.length()) {
            val curMax = list.getJSONObject(it).getInt(name)
            if (curMax > max) {
                max = curMax
            }
        }
        return max
    }

    /**
     * Defaults to no max field, so events get one only when a subclass overrides this.
     */
    override fun maxName(): String? {
        return null
    }
}
