/*
 * Converts a tracking event from the web page into a JSONObject and reports it through DTracker.
 * Scalar attributes are copied first, then the optional batch list is added under card_list. The
 * event is tracked whenever a name is present, even if no attributes remain.
 */
package com.ralviria.main.jsbridge.jshandler

import com.belvotro.dwarf.utils.log.P
import com.belvotro.tyrande.DTracker
import com.google.gson.reflect.TypeToken
import com.ralviria.main.jsbridge.model.receive.WebDTrackModel
import com.ralviria.main.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * web-android交互DTrack上报
 */
class WebDTrackJsHandler : BaseJsHandler() {
    class WebDTrackTypeToken : TypeToken<WebDTrackModel>()

    override fun handle() {
        JsonUtils
            .fromJsonTypeSafe<WebDTrackModel>(jsonParams, WebDTrackTypeToken().type)
            ?.let {
                val params = it.params
                // A missing name returns from handle itself, because let is inline, so nothing is
                // tracked.
                val eventName = params?.name ?: return
                val originAttributes = params.attributes?.takeIf { it.isNotEmpty() }
                    ?: emptyMap<String, Any>()
                val resultAttributes = JSONObject()
                originAttributes.forEach { oldEntry ->
                    try {
                        val oldValue = oldEntry.value
                        // Only numbers, strings and booleans are kept: {"a":1,"b":[1],"c":null}
                        // becomes {"a":1}. A put that throws, such as one for a non-finite number,
                        // skips just that entry.
                        if (oldValue is Number || oldValue is String || oldValue is Boolean) {
                            resultAttributes.put(oldEntry.key, oldValue)
                        }
                    } catch (e: Exception) {
                        P.e(e)
                    }
                }
                try {
                    val originAttributesList = params.list
                    // An empty or absent list throws into the catch below, so card_list is simply
                    // left out.
                    if (originAttributesList.isNullOrEmpty()) {
                        throw NullPointerException("Batch list is empty.")
                    } else {
                        val resultAttributesList = JSONArray()
                        originAttributesList.forEach { maps ->
                            val abstractMap = JSONObject()
                            // Non-map entries and non-string keys are dropped, and maps left empty
                            // are skipped: [{"id":1}, "x", {}] gives the card_list [{"id":1}].
                            if (maps is Map<*, *>) {
                                maps.forEach { map ->
                                    if (map.key is String) {
                                        abstractMap.put(map.key as String, map.value)
                                    }
                                }
                                if (abstractMap.length() != 0) {
                                    resultAttributesList.put(abstractMap)
                                }
                            }
                        }
                        // Because card_list is written after the attributes, it replaces any
                        // attribute of the same name. Any exception in the loop above drops the
                        // whole list.
                        resultAttributes.put("card_list", resultAttributesList)
                    }
                } catch (e: Exception) {
                    // ignore
                }

                DTracker.INSTANCE.track(context, eventName, resultAttributes)
            }
    }

    companion object
}
