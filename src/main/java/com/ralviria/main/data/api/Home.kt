/*
 * Retrofit calls that load a page of the home feed and a page of collections.
 */
package com.ralviria.main.data.api

import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface Home {
    /**
     * Same path as the category feed, with name defaulting to home.
     */
    @GET("/feeds/ds/")
    suspend fun getHomeFeedList(
        @Query("name") name: String = "home",
        @Query("start") start: Long,
        @Query("limit") limit: Int = 24,
    ): ResponseModel<PageModel<FeedModel>>

    /**
     * Each map entry becomes one query parameter, so the caller picks the paging keys; Retrofit
     * rejects null keys or values.
     */
    @GET("/collections/")
    suspend fun getCollectionList(@QueryMap map: Map<String, Long>): ResponseModel<PageModel<CollectionModel>>
}
