/*
 * Retrofit endpoints for one blog: loading it, paging feeds similar to it, and adding it to or
 * removing it from collections and albums. Collect and uncollect hit the same /collections/ path
 * with the same form fields and differ only in HTTP method. Every call defaults objectType to 1.
 */
package api

import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BlogApi {

    @GET("/blog/{id}/")
    suspend fun getBlog(@Path("id") id: Int): ResponseModel<BlogModel>

    /**
     * Retrofit drops a null query value, so trace is sent only when given.
     */
    @GET("/feeds/similar/")
    suspend fun fetchRecommend(
        @Query("id") id: Int,
        @Query("crumbs") crumbs: String = "",
        @Query("start") start: Long,
        @Query("limit") limit: Int = 24,
        @Query("type") type: Int = 1,
        @Query("trace") trace: String? = null,
    ): ResponseModel<PageModel<FeedModel>>

    @POST("/collections/")
    @FormUrlEncoded
    suspend fun collectBlog(
        @Field("objectId") blogId: Int,
        @Field("objectType") objectType: Int = 1,
    ): ResponseModel<Int>

    @HTTP(method = "DELETE", hasBody = true, path = "/collections/")
    @FormUrlEncoded
    suspend fun uncollectBlog(
        @Field("objectId") blogId: Int,
        @Field("objectType") objectType: Int = 1,
    ): ResponseModel<Int>

    /**
     * The album id and blog id go as form fields in the body, not in the path.
     */
    @POST("/collections/album/")
    @FormUrlEncoded
    suspend fun addBlogToAlbum(
        @Field("albumId") albumId: Int,
        @Field("objectId") blogId: Int,
        @Field("objectType") objectType: Int = 1,
    ): ResponseModel<Boolean>
}
