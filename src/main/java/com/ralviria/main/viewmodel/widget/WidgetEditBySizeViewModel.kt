/*
 * Exposes two LiveData streams filled by coroutine fetches through WidgetFetcher: one for a single
 * template widget by id, and one for the widgets of a group by group id. The reset methods return
 * each stream to a start state.
 */
package com.ralviria.main.viewmodel.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralviria.main.repo.TemplateState
import com.ralviria.main.repo.WidgetFetcher

import kotlinx.coroutines.launch

class WidgetEditBySizeViewModel : ViewModel() {
    private val sizeState: MutableLiveData<TemplateState> =
        MutableLiveData(TemplateState.LoadingState)

    private val loadState: MutableLiveData<TemplateStyleState> =
        MutableLiveData(TemplateStyleState.Loading)

    fun fetchTemplateWidgetById(id: Int) = viewModelScope.launch {
        val widget = WidgetFetcher.fetchTemplateWidgetById(id)

        // A null widget becomes a Failure, so observers do not stay on Loading.
        loadState.value = if (widget != null) {
            TemplateStyleState.Loaded(widget)
        } else {
            TemplateStyleState.Failure(Exception("empty data"))
        }
    }

    fun fetchTemplateWidgetsByGroupId(groupId: Int) = viewModelScope.launch {
        // The previous state's lastUpdated, or 0 when there is none, goes to the fetcher along
        // with the group id.
        val initialized = sizeState.value?.lastUpdated?.toInt() ?: 0

        val state = WidgetFetcher.fetchTemplateWidgetsByGroupId(
            initialized, groupId
        )

        sizeState.value = state
    }

    fun getLoadStateLiveData(): LiveData<TemplateStyleState> = loadState

    fun getSizeStateLiveData(): LiveData<TemplateState> = sizeState

    fun resetLoadState() {
        loadState.value = TemplateStyleState.Loading
    }

    fun resetSizeState() {
        sizeState.value = TemplateState.EmptyState.apply { lastUpdated = 0L }
    }
}
