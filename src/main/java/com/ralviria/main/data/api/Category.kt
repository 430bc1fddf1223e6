/*
 * Two Retrofit calls keyed by a category name: the category's related data sources, and a page of
 * its feeds from offset start.
 */
package com.ralviria.main.data.api

import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface Category {
    @GET("/ds/relations/")
    suspend fun getCategoryDataSourceList(@Query("name") name: String): ResponseModel<List<CategoryEntryModel>>

    /**
     * Shares the /feeds/ds/ path with the home feed; only the name value picks the category.
     */
    @GET("/feeds/ds/")
    suspend fun getCategoryFeedList(
        @Query("name") name: String,
        @Query("start") start: Long,
        @Query("limit") limit: Int = 24,
    ): ResponseModel<PageModel<FeedModel>>
}
