package com.ralviria.main.data.repo

import com.ralviria.main.data.CollectionModel
import com.ralviria.main.data.FeedModel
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
        val parameters = mutableMapOf<String, Any>().apply {
            // A start of 0 means the first page, so the "start" key is left out of the request
            // entirely.
            if (start != 0L) {
                put("start", start)
            }
        }

        // A null page throws EmptyResultException inside the success handler instead of reaching
        // onSuccess.
        Net.c({ Net.d.a(Home::class.java).getCollectionList(parameters) },
         onSuccess = {
             onSuccess.invoke(it.a() ?: throw EmptyResultException())
         },
         onFailure = onFailure)
    }

    fun fetchHomeBlogList(
        start: Long, onSuccess: (PageModel<FeedModel>) -> Unit, onFailure: (Throwable) -> Unit
    ) {

        Net.c({ Net.d.a(Home::class.java).getHomeFeedList(start = start) },
         onSuccess = {
             onSuccess.invoke(it.a() ?: throw EmptyResultException())
         },
         onFailure = onFailure)
    }
}
