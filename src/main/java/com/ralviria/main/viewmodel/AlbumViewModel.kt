/*
 * Backs the album screens. It runs album create, update, delete and fetch calls on viewModelScope
 * and reports each outcome through the caller's callbacks. Album list and collection pages are
 * published as LiveData states. Collection paging keeps its position in nextCursor, which
 * fetchCollectionList, resetCollection and resetCollectionOnLogin all share, so a reset must come
 * before the first page is fetched again. It also builds navigation bundles and click-tracking
 * payloads for list items.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvotro.tyrande.DTracker
import com.ralviria.main.model.net.AlbumModel
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.repo.AlbumPageResult
import com.ralviria.main.repo.AlbumRepository
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.HomeRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.home.collector.AlbumActivity
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Outcome
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class AlbumViewModel : ViewModel() {
    private var _albumState = MutableLiveData<AlbumPageResult>(AlbumPageResult.AlbumPageLoading)
    private val _collectionState = MutableLiveData<CollectionState>(CollectionState.LoadingState)
    /**
     * Cursor for the next collection page. A value of 0 means the first page. It moves to
     * page.next only after a page is accepted.
     */
    private var nextCursor = 0L

    val albumState: LiveData<AlbumPageResult>
        get() = _albumState

    val collectionState: LiveData<CollectionState>
        get() = _collectionState

    fun createAlbum(
        name: String,
        userId: Int,
        onSuccess: (Int, String) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        viewModelScope.launch {
            when (val response = AlbumRepository.createAlbum(name, userId)) {
                is Outcome.Success -> {
                    // The success callback runs only when data is non-null. A success with null
                    // data calls neither callback.
                    response.model.data?.let { onSuccess(it, name) }
                }
                is Outcome.Failure -> {
                    // The caller gets the error before the stack trace is printed.
                    onFailure(response.error)
                    response.error.printStackTrace()
                }
            }
        }
    }

    fun deleteAlbum(
        albumId: Int,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        viewModelScope.launch {
            when (val response = AlbumRepository.deleteAlbum(albumId)) {
                is Outcome.Success -> {
                    onSuccess()
                }
                is Outcome.Failure -> {
                    onFailure(response.error)
                    response.error.printStackTrace()
                }
            }
        }
    }

    /**
     * Clears exposure tracking for the detail list and rewinds paging, so the next fetch loads the
     * first page.
     */
    fun resetCollection() {
        ExposeTracker.resetListView("AlbumDetailList")
        nextCursor = 0L
        _collectionState.value = CollectionState.LoadingState
    }

    fun fetchAlbumById(
        albumId: Int,
        onSuccess: (AlbumModel) -> Unit,
        onFailed: (Throwable) -> Unit,
    ) {
        viewModelScope.launch {
            when (val response = AlbumRepository.fetchAlbumById(albumId)) {
                is Outcome.Success -> {
                    val data = response.model.data
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        // A success that carries no album is turned into a failure, so callers
                        // only ever get a non-null model.
                        onFailed(EmptyResultException())
                    }
                }
                is Outcome.Failure -> {
                    onFailed(response.error)
                    response.error.printStackTrace()
                }
            }
        }
    }

    fun fetchAlbumList() {
        viewModelScope.launch {
            // The cursor comes from the state currently held. If no state or no page key is
            // present, page 0 is requested.
            val cursor = albumState.value?.pageKey ?: 0L
            // The repository result replaces the whole state, so pages are not merged here.
            _albumState.value = AlbumRepository.fetchAlbumList(cursor)
        }
    }

    /**
     * Returns the launched Job, so a caller can wait for or cancel the fetch.
     */
    fun fetchCollectionList(albumId: Int?) =
        viewModelScope.launch {
            _collectionState.value =
                when (val result = HomeRepository.fetchCollectionList(nextCursor, albumId)) {
                    is CollectionState.SuccessState -> {
                        try {
                            // Only the first page may come back empty
                            result.page.apply {
                                // Take cursor 0 with an empty list: it is accepted and the cursor
                                // becomes next. Take cursor 20 with an empty list:
                                // EmptyResultException is thrown and the cursor stays 20, so the
                                // next fetch asks for the same page again.
                                if (this@AlbumViewModel.nextCursor == 0L || !list.isNullOrEmpty()) {
                                    this@AlbumViewModel.nextCursor = this.next
                                    return@apply
                                }
                                throw EmptyResultException()
                            }
                            result
                        } catch (error: Exception) {
                            CollectionState.ErrorState(error)
                        }
                    }
                    else -> result
                }
        }

    fun openAlbum(context: Context, item: AlbumModel) {
        // AlbumActivity reads the album id and name from these keys.
        val args = bundleOf("id" to item.albumId, "name" to item.name)
        AlbumActivity.start(context, args)
    }

    fun openBlogDetail(context: Context, item: CollectionModel, index: Int) {
        // Only content types 3 and 1 open the detail route. Any other type is ignored without
        // feedback.
        if (3 == item.contentType || 1 == item.contentType) {
            val bundle = bundleOf(
                "id" to item.blogId,
                "index" to index,
            )
            val url = "/detail/"
            UrlRouter.routeUrl(context, url, bundle = bundle)
        }
    }

    fun resetAlbumState() {
        _albumState.value = AlbumPageResult.AlbumPageLoading
    }

    fun resetCollectionOnLogin() {
        // Runs only for tourist users. It rewinds the cursor and sets IdleState rather than
        // LoadingState, which leaves fetching up to the caller.
        takeIf { UserRepository.isTourist() }?.let {
            nextCursor = 0L
            _collectionState.value = CollectionState.IdleState
        }
    }

    fun trackAlbumClick(
        context: Context, item: AlbumModel, postion: Int,
    ) {
        // The clicked album is sent as a one-element card_list, with its id converted to a string.
        val clickParams = JSONObject()
            .put("card_position", postion)
            .put(
                "card_list",
                JSONArray().put(
                    JSONObject()
                        .put("album_name", item.name)
                        .put("album_id", item.albumId.toString())
                )
            )
        DTracker.track(
            context,
            "ALBUM_LIST_CLICK",
            clickParams
        )
    }

    fun trackAlbumDetailClick(
        context: Context,
        item: CollectionModel,
        albumId: Int?,
        name: String?,
        postion: Int,
    ) {
        // With org.json, putting a null value removes the key. So album_name, album_id, size_w or
        // size_h are left out when they are null, for example when the item has no cover.
        val clickParams = JSONObject()
            .put("card_position", postion)
            .put(
                "album_name", name
            ).put(
                "album_id", albumId
            ).put(
                "card_list", JSONArray().put(
                    JSONObject()
                        .put("blog_id", item.blogId.toString())
                        .put(
                            "type",
                            if (item.mediaType == 2) "video" else "blog"
                        ).put("size_w", item.cover?.width)
                        .put("size_h", item.cover?.height)
                )
            )
        DTracker.track(
            context,
            "ALBUM_DETAIL_CLICK",
            clickParams
        )
    }

    fun updateAlbum(
        albumId: Int, name: String,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        viewModelScope.launch {
            // Works the same way as deleteAlbum: only the callbacks report the result, and no
            // LiveData is updated.
            when (val response = AlbumRepository.updateAlbum(albumId, name)) {
                is Outcome.Success -> {
                    onSuccess()
                }
                is Outcome.Failure -> {
                    onFailure(response.error)
                    response.error.printStackTrace()
                }
            }
        }
    }
}
