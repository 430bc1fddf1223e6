/*
 * Declares Retrofit suspend calls to list, create, read, update and delete albums, each returning
 * a ResponseModel. Create and update send an AlbumBean as the JSON body. Getting one album puts
 * the id in the path, while deleting sends it as a query parameter.
 */
package com.ralviria.main.repo.api

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.AlbumModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel

import java.io.Serializable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface Album {
    /**
     * Pages by an offset start and a page size that defaults to 24.
     */
    @GET("/album/")
    suspend fun fetchAlbum(
        @Query("start") start: Long,
        @Query("limit") limit: Int = 24
    ): ResponseModel<PageModel<AlbumModel>>

    @POST("/album/")
    suspend fun createAlbum(
        @Body album: AlbumBean
    ): ResponseModel<Int>

    /**
     * The fields are private and only read by Gson through their serialized names; with Gson's
     * default settings, null fields are left out of the body.
     */
    class AlbumBean(
        @SerializedName(value = "id")
        private val id: Int? = null,
        @SerializedName(value = "name")
        private val name: String? = null,
        @SerializedName(value = "userId")
        private val userId: Int? = null,
    ) : Serializable

    @GET("/album/{albumId}/")
    suspend fun getAlbum(
        @Path("albumId") albumId: Int,
    ): ResponseModel<AlbumModel>

    @PUT("/album/")
    suspend fun updateAlbum(@Body album: AlbumBean): ResponseModel<Boolean>

    @DELETE("/album/")
    suspend fun deleteAlbum(@Query("id") albumId: Int): ResponseModel<Boolean>
}
