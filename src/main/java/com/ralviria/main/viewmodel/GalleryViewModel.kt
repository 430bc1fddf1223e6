/*
 * Holds a media picker's state and publishes it through read-only LiveData views of private
 * mutable fields. The first fetchMediaInAlbum call loads every folder from MediaRepository and
 * caches it in mediaByFolder, along with an extra entry under defaultFolderName holding all media.
 * It then emits both the grid list and the album list; later calls only switch folders from the
 * cache. Selection lives inside the SelectionState value, so each select or deselect continues
 * from the list stored by the previous one. A second flow, loadGalleryModels with checkedModels,
 * runs separately with its own flat sectioned list and its own checked list.
 */
package com.ralviria.main.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.SectionEntity
import com.ralviria.main.repo.MediaRepository
import com.ralviria.main.repo.MediaState
import com.ralviria.main.util.logException
import com.ralviria.main.util.logTrace
import com.ralviria.main.viewmodel.GalleryViewModel.AlbumState.AlbumIdle
import com.ralviria.main.viewmodel.GalleryViewModel.MediaListState.MediaError
import com.ralviria.main.viewmodel.GalleryViewModel.MediaListState.MediaIdle
import com.ralviria.main.viewmodel.GalleryViewModel.MediaListState.MediaLoaded
import com.ralviria.main.viewmodel.GalleryViewModel.SelectionState.SelectionChanged
import com.ralviria.main.viewmodel.GalleryViewModel.SelectionState.SelectionError
import com.ralviria.main.viewmodel.GalleryViewModel.SelectionState.SelectionIdle
import java.io.Serializable
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Using ViewModel as a warehouse to store gallery data and make data flow.
 */
class GalleryViewModel(
  private val minSelectCount: Int,
  val maxSelectCount: Int,
  private val defaultFolderName: String
) : ViewModel() {
  // Data
  private var mediaByFolder: MutableMap<String, List<Uri>>? = null

  // Selection Mode
  private val selectionModeData = MutableLiveData(false)
  val selectionMode: LiveData<Boolean> = selectionModeData

  private val confirmEnabledData = MutableLiveData(false)
  val confirmEnabled: LiveData<Boolean> = confirmEnabledData

  // Selected media, idle state
  private val selectionStateData = MutableLiveData<SelectionState>(SelectionIdle)
  val selectionState: LiveData<SelectionState> = selectionStateData

  // Media list
  private val mediaListStateData = MutableLiveData<MediaListState>(MediaIdle)
  val mediaListState: LiveData<MediaListState> = mediaListStateData

  private val albumListStateData = MutableLiveData<AlbumState>(AlbumIdle)
  val albumListState: LiveData<AlbumState> = albumListStateData

  // Folder
  private val folderNameData = MutableLiveData(defaultFolderName)
  val folderName: LiveData<String> = folderNameData

  // Current index
  private val currentIndexData = MutableLiveData(0)
  val currentIndex: LiveData<Int> = currentIndexData

  fun toggleSelectionMode(folderName: String? = null) {
    selectionModeData.value?.let {
      // The refetch runs only when leaving selection mode, and the flag is flipped after it. If
      // the cache is still empty, the refetch does a full load, which resets the folder to the
      // default and ignores the argument.
      if (it) fetchMediaInAlbum(folderName ?: folderNameData.value)
      selectionModeData.value = !it
      // 清空被选中项
      selectionStateData.value = SelectionIdle
      confirmEnabledData.value = false
    }
  }

  fun fetchMediaInAlbum(folderName: String? = null) {
    viewModelScope.launch {
      // A null or empty cache both count as not loaded, so a repository result with no media is
      // fetched again on every call.
      if (mediaByFolder.isNullOrEmpty()) {
        logTrace(this, "First init media")
        when (val mediaState = MediaRepository.fetchMedia()) {
          is MediaState.ErrorState -> mediaListStateData.value = MediaError(mediaState.e)
          is MediaState.SuccessState -> {
            mediaState.totalMedia.let { totalMedia ->
              val media = mediaState.mediaMap
              folderNameData.value = defaultFolderName
              // mutableMapOf keeps insertion order, so the all-media default entry comes first,
              // and the album list built from this map starts with it.
              mediaByFolder = mutableMapOf(defaultFolderName to totalMedia)
              mediaByFolder?.putAll(media)
              convertUriListIntoGalleryMediumModels(totalMedia)
              convertMapIntoGalleryAlbumModels()
            }
          }
        }
      } else {
        (folderName ?: defaultFolderName).also { parentName ->
          logTrace(this, "Tap to select. parent name: $parentName")
          folderNameData.value = parentName
          // A missing folder and an empty folder both fall through to the MediaError branch.
          mediaByFolder?.get(parentName)?.takeIf { it.isNotEmpty() }?.let {
            convertUriListIntoGalleryMediumModels(it)
          } ?: MediaError(NullPointerException("Media is empty.")).let { error ->
            mediaListStateData.value = error
            logException(this, "Something wrong when tap to select...")
          }
        }
      }
    }
  }

  suspend fun convertUriListIntoGalleryMediumModels(mediaUris: List<Uri>) {
    val galleryMedia = arrayListOf<GalleryMediumModel>()
    // The models are built off the main thread, but the LiveData is set after withContext returns.
    // That puts the assignment back on the caller's context, which is viewModelScope's main
    // dispatcher when called from fetchMediaInAlbum.
    withContext(IO) {
      mediaUris.forEachIndexed { index, uri ->
        galleryMedia.add(GalleryMediumModel().apply {
          fileUri = uri
          // This is the zero-based index within the shown folder, not within the full media list.
          positionInList = index
        })
      }
    }.also {
      mediaListStateData.value = MediaLoaded(galleryMedia)
    }
  }

  suspend fun convertMapIntoGalleryAlbumModels() {
    // Guarding here means the later !! and last() cannot meet a null or empty map.
    if (mediaByFolder.isNullOrEmpty()) AlbumState.AlbumError(
      NullPointerException("Map is empty.")
    ).let {
      albumListStateData.value = it
      return
    }

    val albums = arrayListOf<GalleryAlbumModel>()
    withContext(IO) {
      mediaByFolder!!.entries.forEach {
        albums.add(GalleryAlbumModel().apply {
          title = it.key
          // The first item of the folder is used as the cover; an empty folder has no cover.
          coverUri = it.value.firstOrNull()
          mediaCount = it.value.size
        })
      }

      // Only the final album is flagged; every other album keeps the default false.
      albums.last().isLast = true
    }.also {
      AlbumState.AlbumsLoaded(albums)
        .let { state -> albumListStateData.value = state }
    }
  }

  fun selectMedium(item: GalleryMediumModel) {
    // Both Changed and Error states carry the live list, so an earlier over-limit error keeps the
    // selection. Anything else, including idle, starts a new list.
    val selected = when (val value = selectionStateData.value) {
      is SelectionError -> value.previousList
      is SelectionChanged -> value.currentSelectedMedia
      else -> arrayListOf()
    }

    // At the limit the item is not added and its index is left unchanged. The state becomes an
    // error carrying the same list.
    if (selected.size >= maxSelectCount) {
      "最多只能选择${maxSelectCount}张图片哦！".let {
        val error = IndexOutOfBoundsException(it)
        selectionStateData.value = SelectionError(error, selected)
      }

      return
    }

    selected.apply {
      add(item)
      // Indices are one-based and set after adding: the third pick gets 3. Zero stays reserved for
      // not selected.
      item.indexInSelectedList = this.size
    }

    // The same list instance is mutated and passed again, so observers receive a new state object
    // wrapping the list they already saw.
    selectionStateData.value = SelectionChanged(item, selected)

    // For example, with a min of 1 and a max of 9, confirm turns on at the first pick. It stays on
    // through the ninth.
    confirmEnabledData.value = selected.size in minSelectCount..maxSelectCount
  }

  fun deselectMedium(item: GalleryMediumModel) {
    val selected = when (val value = selectionStateData.value) {
      is SelectionError -> value.previousList
      is SelectionChanged -> value.currentSelectedMedia
      else -> arrayListOf()
    }

    try {
      // An empty list is turned into a thrown exception so the catch below reports it as a
      // SelectionError carrying the empty list.
      if (selected.isEmpty()) "已经没有照片可以取消选择了！".let {
        throw IndexOutOfBoundsException(it)
      } else {
        selected.apply {
          remove(item)
          item.indexInSelectedList = 0
          // The remaining items are renumbered from 1 in list order. Removing B from A, B, C
          // leaves A as 1 and C as 2. If the item was not in the list, nothing is removed but its
          // index still becomes 0.
          forEachIndexed { idx, media -> media.indexInSelectedList = idx + 1 }
        }.also {
          selectionStateData.value = SelectionChanged(item, selected)
          confirmEnabledData.value = selected.size in minSelectCount..maxSelectCount
        }
      }
    } catch (exception: Exception) {
      selectionStateData.value = SelectionError(exception, selected)
    }
  }

  // The single-folder grid: each folder as a header followed by its pictures
  private val galleryModelsData = MutableLiveData<List<GalleryModel>>()
  val galleryModels: LiveData<List<GalleryModel>> = galleryModelsData
  private val checkedModels = arrayListOf<GalleryModel>()

  fun loadGalleryModels(onError: (Throwable) -> Unit) {
    viewModelScope.launch {
      // This path fetches from the repository every time and never touches mediaByFolder. Its list
      // has no all-media entry.
      when (val mediaState = MediaRepository.fetchMedia()) {
        is MediaState.ErrorState -> onError(mediaState.e)
        is MediaState.SuccessState -> galleryModelsData.value = mediaState.mediaMap.flatMap { (folder, uris) ->
          listOf(GalleryModel(true, folder)) + uris.map { GalleryModel(false, folder, it.toString()) }
        }
      }
    }
  }

  fun addCheckedModel(model: GalleryModel, onAdded: () -> Unit, onFull: () -> Unit) {
    // The limit check happens before adding, so at most maxSelectCount models are held.
    if (checkedModels.size >= maxSelectCount) return onFull()
    checkedModels.add(model)
    onAdded()
  }

  fun removeCheckedModel(model: GalleryModel, onRemoved: () -> Unit, onAbsent: () -> Unit) {
    // GalleryModel does not override equals, so removal matches the same instance only.
    if (checkedModels.remove(model)) onRemoved() else onAbsent()
  }

  fun setCurrentIndex(position: Int) {
    currentIndexData.value = position
  }

  fun getSelectedUris(): ArrayList<Uri> {
    val list = arrayListOf<Uri>()
    // The selection is read from the current state, so after a SelectionError the URIs of the
    // previous list are still returned.
    when (val value = selectionStateData.value) {
      is SelectionError -> value.previousList
      is SelectionChanged -> value.currentSelectedMedia
      is SelectionIdle -> emptyList()
      else -> emptyList()
    }.forEach {
      // Items without a URI are skipped, so the result can be shorter than the selection.
      list.add(it.fileUri ?: return@forEach)
    }

    return list
  }

  /**
   * A medium item in a gallery, contains a URI and if it's selected.
   *
   * @property fileUri The URI of the file.
   * @property positionInList The index of this item in the original list.
   * @property indexInSelectedList The index of this item in the selected list, `0` means this
   *   item is not selected.
   *
   */
  class GalleryMediumModel : Serializable {
    var fileUri: Uri? = null
    var positionInList = -1
    var indexInSelectedList = 0
    /**
     * Because this is derived from the index, setting indexInSelectedList to 0 in deselectMedium
     * is what unselects an item.
     */
    val isSelected get() = indexInSelectedList > 0
  }

  /**
   * Gallery album model, for the album list.
   *
   * @property title name of the folder which contains this media
   * @property coverUri the first media item of the folder
   * @property mediaCount the number of media items in this folder
   *
   */
  class GalleryAlbumModel : Serializable {
    var title: String? = null
    var coverUri: Uri? = null
    var mediaCount: Int = 0
    var isLast: Boolean = false
  }

  /**
   * Header rows carry only the folder title. Item rows also carry the URI as a string, and none of
   * the methods here set isChecked.
   */
  class GalleryModel(override val isHeader: Boolean, val title: String?, val imagePath: String? = null) : SectionEntity {
    var isChecked = false
  }

  sealed class SelectionState {
    object SelectionIdle : SelectionState()
    class SelectionChanged(
      val clickedItem: GalleryMediumModel,
      val currentSelectedMedia: MutableList<GalleryMediumModel>
    ) : SelectionState()

    /**
     * previousList is the list selection continues from, so recovering from an error needs no
     * separate reset.
     */
    class SelectionError(
      val e: Throwable,
      val previousList: MutableList<GalleryMediumModel>
    ) : SelectionState()
  }

  sealed class MediaListState {
    object MediaIdle : MediaListState()
    class MediaLoaded(val galleryMedia: List<GalleryMediumModel>) : MediaListState()
    class MediaError(val e: Throwable) : MediaListState()
  }

  /**
   * AlbumError is emitted only when the cache is null or empty at conversion time.
   */
  sealed class AlbumState {
    object AlbumIdle : AlbumState()
    class AlbumsLoaded(val galleryAlbums: List<GalleryAlbumModel>) : AlbumState()
    class AlbumError(val e: Throwable) : AlbumState()
  }
}
