/*
 * Wraps the Home API in callback functions: each builds a request for Net.request, unwraps the
 * response's data into a PageModel and hands it to onSuccess. Failures go straight to onFailure. A
 * null data field throws EmptyResultException inside the success handler.
 */
package com.ralviria.main.data.repo

import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.data.api.Home
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.model.PageModel

/**
 * Provide operating data service
 */
object HomeRepo {

    /**
     * 获取 collection 列表
     */
    fun fetchCollectionList(
        start: Long, onSuccess: (PageModel<CollectionModel>) -> Unit, onFailure: (Throwable) -> Unit
    ) {
        // A start of 0 leaves the map empty, so the first page is requested with no start
        // parameter; start 20 sends start=20.
        val parameters = mutableMapOf<String, Long>().apply {
            if (start != 0L) {
                put("start", start)
            }
        }

        Net.request({ Net.create(Home::class.java).getCollectionList(parameters) },
         onSuccess = {
             onSuccess.invoke(it.data ?: throw EmptyResultException())
         },
         onFailure = onFailure)
    }

    fun fetchHomeBlogList(
        start: Long, onSuccess: (PageModel<FeedModel>) -> Unit, onFailure: (Throwable) -> Unit
    ) {

        Net.request({ Net.create(Home::class.java).getHomeFeedList(start = start) },
         onSuccess = {
             onSuccess.invoke(it.data ?: throw EmptyResultException())
         },
         onFailure = onFailure)
    }
}
