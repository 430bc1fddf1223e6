/*
 * Wraps the album network endpoints in suspend calls that return exceptions as values instead of
 * throwing them. Each request passes through fetch, which runs the call and turns its result or
 * caught Exception into an Outcome. The list call goes on to convert that Outcome into an
 * AlbumPageResult, while the other calls return the Outcome unchanged.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.AlbumModel
import com.ralviria.main.network.api.v0.Album
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlbumRepository {
    /**
     * Runs the request on the IO dispatcher from the main dispatcher and wraps
     * its result, or the exception it threw, in an [Outcome].
     */
    private suspend inline fun <T> fetch(crossinline block: suspend () -> T): Outcome<T> =
        withContext<Outcome<T>>(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) { block() })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }

    /**
     * 获取用户的相册
     */
    suspend fun fetchAlbumList(start: Long): AlbumPageResult {
        val res = fetch<ResponseModel<PageModel<AlbumModel>>> {
            Net.create<Album>().fetchAlbum(start)
        }
        return try {
            when (res) {
                is Outcome.Success -> {
                    // A successful response with null data is still treated as a failure: the
                    // thrown EmptyResultException is caught below.
                    val albums = res.model.data ?: throw EmptyResultException()
                    AlbumPageResult.AlbumPageSuccess(albums)
                }
                is Outcome.Failure -> throw res.error
            }
        } catch (t: Exception) {
            // Both the rethrown request error and the empty-data exception end here, so callers
            // receive an AlbumPageFailure rather than an exception.
            AlbumPageResult.AlbumPageFailure(t)
        }
    }

    /**
     * 获取相册
     */
    suspend fun fetchAlbumById(albumId: Int): Outcome<ResponseModel<AlbumModel>> = fetch {
        Net.create<Album>().getAlbum(albumId)
    }

    /**
     * 更新相册
     */
    suspend fun updateAlbum(
        albumId: Int,
        name: String
    ): Outcome<ResponseModel<Boolean>> = fetch {
        // Builds the bean from albumId and name given by position.
        Net.create<Album>().updateAlbum(Album.AlbumBean(albumId, name))
    }

    /**
     * 删除相册
     */
    suspend fun deleteAlbum(
        albumId: Int,
    ): Outcome<ResponseModel<Boolean>> = fetch {
        Net.create<Album>().deleteAlbum(albumId)
    }

    /**
     * 创建相册
     */
    suspend fun createAlbum(
        name: String,
        userId: Int
    ): Outcome<ResponseModel<Int>> = fetch {
        // Builds the bean by name, setting only name and userId.
        Net.create<Album>().createAlbum(Album.AlbumBean(name = name, userId = userId))
    }
}
