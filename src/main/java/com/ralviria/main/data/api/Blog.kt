/*
 * Retrofit calls for a single blog: saving it, fetching a page of similar feeds, adding it to or
 * removing it from collections, and loading it by id. Every call is a suspend function returning a
 * ResponseModel, so callers run them inside a coroutine.
 */
package com.ralviria.main.data.api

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

interface Blog {
    @POST("/blog/save/")
    @FormUrlEncoded
    suspend fun sendBlogMediumSaved(@Field("id") id: Int): ResponseModel<Boolean>

    /**
     * Only id and start must be given; crumbs defaults to empty, limit to 24 and type to 1, and a
     * null traceId leaves the trace parameter out of the URL.
     */
    @GET("/feeds/similar/")
    suspend fun getRecommendBlogList(
        @Query("id") id: Int,
        @Query("crumbs") crumbs: String = "",
        @Query("start") start: Long,
        @Query("limit") limit: Int = 24,
        @Query("type") type: Int = 1,
        @Query("trace") traceId: String? = null,
    ): ResponseModel<PageModel<FeedModel>>

    @POST("/collections/")
    @FormUrlEncoded
    suspend fun doCollectingBlog(
        @Field("objectId") blogId: Int,
        @Field("objectType") objectType: Int = 1,
    ): ResponseModel<Int>

    @HTTP(
        method = "DELETE",
        hasBody = true,
        path = "/collections/",
    )
    @FormUrlEncoded
    suspend fun undoCollectingBlog(
        @Field("objectId") blogId: Int,
        @Field("objectType") objectType: Int = 1,
    ): ResponseModel<Int>

    @GET("/blog/{id}/")
    suspend fun getBlogWithId(@Path("id") id: Int): ResponseModel<BlogModel>
}
