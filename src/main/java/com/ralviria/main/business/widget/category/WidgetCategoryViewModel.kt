/*
 * Holds one category's template-widget loading state as observable LiveData, starting in the
 * loading state. A fetch launches a coroutine on the view model scope, gets a page from
 * WidgetFetcher and publishes the result. retainSelection and clearSelection replace the state
 * while keeping or zeroing the stored offset that later fetches read. The nested Factory builds
 * the model from three category values.
 */
package com.ralviria.main.business.widget.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ralviria.main.constant.UnknownVMException
import com.ralviria.main.repo.TemplateState
import com.ralviria.main.repo.WidgetFetcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WidgetCategoryViewModel(
    val categoryKey: String?,
    var categoryId: Int,
    val categoryName: String?
) : ViewModel() {
    private val _uiState = MutableLiveData<TemplateState>(TemplateState.LoadingState)
    val uiState: LiveData<TemplateState>
        get() = _uiState

    /**
     * The Job is returned so callers can wait for or cancel the fetch; with start null and
     * lastUpdated 40, paging resumes at 40.
     */
    fun fetchTemplateWidgetsBySize(size: Int, start: Int? = null): Job {
        return viewModelScope.launch {
            // Without an explicit start, continue from the offset kept in the current state
            val wGetFrom = start ?: _uiState.value?.lastUpdated?.toInt() ?: 0
            _uiState.value = WidgetFetcher.fetchTemplateWidgetsBySize(wGetFrom, categoryId, size)
        }
    }

    fun retainSelection() {
        // With no state or offset, the idle state gets 0L.
        val lastUpdated = _uiState.value?.lastUpdated ?: 0L
        _uiState.value = TemplateState.IdleState.also {
            it.lastUpdated = lastUpdated
        }
    }

    fun clearSelection() {
        _uiState.value = TemplateState.EmptyState.also {
            // Zeroing means the next fetch without a start begins at 0.
            it.lastUpdated = 0L
        }
    }

    class Factory(
        private val categoryKey: String?,
        private val categoryId: Int,
        private val categoryName: String?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WidgetCategoryViewModel::class.java)) {
                return WidgetCategoryViewModel(
                    categoryKey,
                    categoryId,
                    categoryName
                ) as T
            }
            // Thrown for any class not assignable from WidgetCategoryViewModel.
            throw UnknownVMException()
        }
    }
}
