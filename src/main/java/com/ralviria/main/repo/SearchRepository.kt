/*
 * Keeps up to five recent search keywords as JSON in a private preferences file, with a timestamp
 * rewritten on each add or clear, and turns a paged image search request into a FeedState. Adding
 * reads the stored list through loadSearchHistory, which also refreshes the cached searchHistory,
 * so the cache shows the list from before the new entry until the next load. Fetching runs the
 * request off the main thread and maps a thrown error or a null data body to an error state.
 */
package com.ralviria.main.repo

import android.content.Context
import androidx.core.content.edit
import api.SearchService
import com.google.gson.reflect.TypeToken
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.toJson
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SearchRepository {

    // Last history list read from the preferences
    var searchHistory: List<String>? = null
        private set

    // Each read refreshes the stored value from the preferences
    var historyUpdateMillis: Long = 0
        get() {
            // If no timestamp was ever written, the current time is returned instead.
            field = searchPreferences.getLong("search_history_update_millis", System.currentTimeMillis())
            return field
        }
        private set

    private val searchPreferences by lazy {
        BaseApplication.context.getSharedPreferences("search", Context.MODE_PRIVATE)
    }

    fun addSearchHistory(history: String) {
        val list = loadSearchHistory()?.toMutableList() ?: mutableListOf()
        if (list.contains(history)) {
            list.remove(history)
        }

        // A repeated keyword moves to the front: [a, b, c] plus b gives [b, a, c]; a sixth
        // distinct entry pushes the oldest out.
        list.add(element = history, index = 0)

        // Only the five most recent entries are kept
        val shortList = list.subList(0, minOf(list.size, 5))

        searchPreferences.edit {
            putString("search_history", shortList.toJson())
        }

        searchPreferences.edit {
            putLong("search_history_update_millis", System.currentTimeMillis())
        }
    }

    fun loadSearchHistory(): List<String>? {
        // The local TypeToken subclass keeps the generic List<String> type at runtime for Gson.
        class SearchHistoryType : TypeToken<List<String>>()

        val search_history_json = searchPreferences.getString("search_history", null)
        searchHistory = JsonUtils.fromJsonTypeSafe(search_history_json, SearchHistoryType().type)
        return searchHistory
    }

    fun clearSearchHistory() {
        searchPreferences.edit {
            // A null string removes the key, so the next load reads null and returns no list.
            putString("search_history", null)
        }

        searchPreferences.edit {
            putLong("search_history_update_millis", System.currentTimeMillis())
        }
    }

    suspend fun fetchSearchResult(
        keyword: String,
        start: Long,
        searchType: String
    ): FeedState {
        // The request runs on the IO dispatcher; any failure is wrapped into the outcome
        val outcome = withContext<Outcome<ResponseModel<PageModel<FeedModel>>>>(Dispatchers.Main) {
            try {
                val response = withContext(Dispatchers.IO) {
                    Net.create(SearchService::class.java).fetchSearchImages(keyword, start, searchType)
                }
                Outcome.Success(response)
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        // Rethrowing the failure reaches the same catch, so both failure paths give an ErrorState
        // tagged with searchType.
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.error
                is Outcome.Success -> {
                    // A success without data is reported as an EmptyResultException.
                    val body = outcome.model.data ?: throw EmptyResultException()
                    FeedState.SuccessState(searchType, body)
                }
            }
        } catch (e: Exception) {
            FeedState.ErrorState(searchType, e)
        }
    }

}
