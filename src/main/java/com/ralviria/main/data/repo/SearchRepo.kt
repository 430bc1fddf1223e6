/*
 * Runs search requests and keeps a short, most-recent-first keyword history as a JSON list in a
 * private SharedPreferences file named "search". updateSearchHistory reads the current list, moves
 * or inserts the new keyword at the front, trims it to MAX_HISTORY_SIZE and writes it back.
 * getSearchHistory decodes the stored string and caches it in searchHistory. The preferences are
 * opened lazily on first use.
 */
package com.ralviria.main.data.repo

import android.content.Context
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.data.api.Search
import com.ralviria.winston.Net
import com.ralviria.winston.model.PageModel
import com.ralviria.main.util.JsonUtils
import java.util.Objects
import kotlin.math.min

/**
 * Provide operating data service
 */
object SearchRepo {

    private const val SEARCH_HISTORY = "search_history"

    private val searchPreferences by lazy rp@{
        return@rp BaseApplication.context.getSharedPreferences("search", Context.MODE_PRIVATE)
    }

    private var searchHistory: List<String>? = null

    /**
     * Putting null under the key removes it, so getSearchHistory then reads null.
     */
    fun deleteAllSearchHistories() {
        // 1.获取SharedPreferences对象
        val sp_pre = searchPreferences
        // 2.获取用于编辑SharedPreferences的editor
        val sp_editor = sp_pre.edit()
        // 3.调用putString(key,value)保存数据
        sp_editor.putString(SEARCH_HISTORY, null)
        // 4.提交数据
        sp_editor.apply()
    }

    fun fetchSearchResult(
        keyword: String, start: Long, searchType: String,
        onSuccess: (PageModel<FeedModel>) -> Unit, onFailure: (Throwable) -> Unit
    ) {
        // A null data field raises NullPointerException "result is null" inside the success
        // callback.
        Net.request({ Net.create(Search::class.java).getSearchResult(keyword, start, searchType) },
         onSuccess = {
             onSuccess.invoke(Objects.requireNonNull<PageModel<FeedModel>>(it.data, "result is null"))
         },
         onFailure = onFailure)
    }

    fun getSearchHistory(): List<String>? {
        val sp_pre = searchPreferences
        val value = sp_pre.getString(SEARCH_HISTORY, null)
        // The cast is unchecked, so the element types are whatever JsonUtils decodes from the
        // stored JSON.
        searchHistory = JsonUtils.fromJson(
            value, List::class.java
        ) as List<String>?
        return searchHistory
    }

    fun updateSearchHistory(history: String) {
        val filterHistories =
         (getSearchHistory()?.toMutableList() ?: mutableListOf())
        // Removing a duplicate first keeps each keyword once; [a, b, c] updated with b becomes [b,
        // a, c].
        if (filterHistories.contains(history)) {
            filterHistories.remove(history)
        }
        filterHistories.add(0, history)
        // Trims the list to at most five entries, so a sixth distinct keyword pushes out the
        // oldest.
        val maxHistorySizeHistories = filterHistories.subList(0, min(filterHistories.size, MAX_HISTORY_SIZE))
        // 1.获取SharedPreferences对象
        val sp_pre = searchPreferences
        // 2.获取用于编辑SharedPreferences的editor
        val sp_editor = sp_pre.edit()
        // 3.调用putString(key,value)保存数据
        sp_editor.putString(SEARCH_HISTORY, JsonUtils.toJson(maxHistorySizeHistories))
        // 4.提交数据
        sp_editor.apply()
    }

    /**
     * The limit is applied only when writing, so a longer stored list would be read back in full.
     */
    private const val MAX_HISTORY_SIZE = 5
}
