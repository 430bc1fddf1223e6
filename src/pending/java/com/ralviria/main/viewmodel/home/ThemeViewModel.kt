package com.ralviria.main.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.repo.ThemeRepository
import app.common.data.model.Resource
import kotlinx.coroutines.launch

class ThemeViewModel : BaseFeedListViewModel<WooThemeItemAdHolder>() {

    /**
     * Loads the theme page after the last loaded id and hands it to the feed list.
     */
    fun fetchThemeList(scene: AppScene, isLoadMore: Boolean) =
        viewModelScope.launch {
            // The first page is requested with 0. The same id goes to onLoadError on both failure
            // paths.
            val lastThemeId = listState.value?.lastId ?: 0L
            val result = ThemeRepository.instance.fetchThemes(lastThemeId)
            // A result that is neither Success nor Error leaves the list untouched.
            if (result is Resource.Success) {
                // a failure while applying the page is reported like a load error
                try {
                    onLoadSuccess(scene, isLoadMore, result.data)
                } catch (e: Exception) {
                    onLoadError(e, lastThemeId)
                }
            } else if (result is Resource.Error) {
                onLoadError(result.throwable, lastThemeId)
            }
        }
}
