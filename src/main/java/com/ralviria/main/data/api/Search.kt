/*
 * One Retrofit call returning a page of feeds for the search text q from offset start, with t
 * passed through as a query value.
 */
package com.ralviria.main.data.api

import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface Search {
    @GET("/search/")
    suspend fun getSearchResult(
        @Query("q") q: String,
        @Query("start") start: Long,
        @Query("t") t: String,
    ): ResponseModel<PageModel<FeedModel>>
}
