/*
 * Returns the stored search history to the web page as a JSON object holding a list array and an
 * update_time value.
 */
package com.ralviria.main.jsbridge.jshandler

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralviria.main.repo.SearchRepository

/**
 * 获取搜索历史
 */
class SearchHistoryJsHandler : BaseJsHandler() {
    override fun handle() {
        // Without a context, the call answers with FAILURE_CODE and never reads the history.
        if (context == null) {
            sendError(FAILURE_CODE, "null context!")
        } else {
            SearchRepository.run {
                // A null history becomes an empty list, and blank entries are dropped: ["a", " ",
                // "b"] yields the list ["a", "b"].
                val searchHistory = loadSearchHistory()
                    ?.filter { it.isNotBlank() }
                    ?: emptyList()
                val rawData = JsonObject()
                val historyArray = JsonArray()
                searchHistory.forEach { historyArray.add(it) }
                rawData.add("list", historyArray)
                rawData.addProperty("update_time", historyUpdateMillis)
                sendResult(SUCCESS_CODE, rawData)
            }
        }
    }
}
