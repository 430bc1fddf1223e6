package com.ralviria.main.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.repo.ThemeRepository
import com.ralviria.winston.Outcome
import kotlinx.coroutines.launch

class ThemeViewModel : BaseFeedListViewModel<WooThemeItemAdHolder>() {

    /**
     * Loads the theme page after the last loaded id and hands it to the feed list.
     */
    fun fetchThemeList(scene: AppScene, isLoadMore: Boolean) =
        viewModelScope.launch {
            // The first page is requested with 0. The same id goes to showError on both failure
            // paths.
            val lastThemeId = if (isLoadMore) uiState.value?.lastUpdated ?: 0L else 0L
            val result = ThemeRepository.fetchThemes(lastThemeId)
            if (result is Outcome.Success) {
                // a failure while applying the page is reported like a load error
                try {
                    onPageLoaded(scene, isLoadMore, result.model)
                } catch (e: Exception) {
                    showError(e, lastThemeId)
                }
            } else if (result is Outcome.Failure) {
                showError(result.error, lastThemeId)
            }
        }
}
