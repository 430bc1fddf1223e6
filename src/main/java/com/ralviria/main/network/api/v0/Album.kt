/*
 * Declares Retrofit suspend endpoints for creating, reading, deleting, updating and paging albums,
 * with every result wrapped in ResponseModel. AlbumBean is the JSON body shared by create and
 * update, and each of its fields is named by SerializedName.
 */
package com.ralviria.main.network.api.v0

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

  @POST("/album/")
  suspend fun createAlbum(
    @Body album: AlbumBean,
  ): ResponseModel<Int>

  @GET("/album/{albumId}/")
  suspend fun getAlbum(@Path("albumId") albumId: Int): ResponseModel<AlbumModel>

  @DELETE("/album/")
  suspend fun deleteAlbum(@Query("id") id: Int): ResponseModel<Boolean>

  @PUT("/album/")
  suspend fun updateAlbum(@Body album: AlbumBean): ResponseModel<Boolean>

  /**
   * Pages albums by a start value and a limit; a Kotlin caller that leaves out limit sends 24.
   */
  @GET("/album/")
  suspend fun fetchAlbum(
    @Query("start") start: Long,
    @Query("limit") limit: Int = 24
  ): ResponseModel<PageModel<AlbumModel>>


  /**
   * Its fields are private and it has no other members, so it only serves as a serialized body;
   * delete takes just the id as a query parameter instead.
   */
  class AlbumBean(

    @SerializedName("id")
    private val id: Int? = null,

    @SerializedName("name")
    private val name: String? = null,

    @SerializedName("userId")
    private val userId: Int? = null

  ) : Serializable


}
