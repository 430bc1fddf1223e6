package api

import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryApi {

    /**
     * Same /feeds/ds/ endpoint as the home feed, with the data source chosen by name; a null ns is
     * left out of the query.
     */
    @GET("/feeds/ds/")
    suspend fun getCategoryBlogs(
        @Query("name") name: String,
        @Query("start") start: Long,
        @Query("ns") ns: String?,
        @Query("limit") limit: Int = 24,
    ): ResponseModel<PageModel<FeedModel>>

    @GET("/ds/relations/")
    suspend fun getCategoryEntries(@Query("name") name: String): ResponseModel<List<CategoryEntryModel>>
}
