/*
 * Exposes two LiveData states to the screen, one for a single template fetched by style id and one
 * for a page of templates fetched by group id, each filled by a coroutine in viewModelScope that
 * is cancelled when the ViewModel is cleared.
 */
package com.ralviria.main.business.widget.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralviria.main.repo.WidgetFetcher

import kotlinx.coroutines.launch

import uistate.TemplateState
import paging.PageState

class WidgetEditBySizeViewModel: ViewModel() {
    private val _pageState =
        MutableLiveData<PageState>(PageState.Initial)
    val pageState: LiveData<PageState> get() = _pageState

    private val _templateState = MutableLiveData<TemplateState>(TemplateState.Initial)
    val templateState: LiveData<TemplateState> get() = _templateState

    /**
     * viewModelScope runs on the main dispatcher, so setting value after the suspending fetch is
     * allowed; a null widget becomes an Error, never a Success.
     */
    fun fetchTemplateWidgetById(styleId: Int) = viewModelScope.launch {
        val widget = WidgetFetcher.fetchTemplateWidgetById(styleId)
        val state = if (widget != null) {
            TemplateState.Success(widget)
        } else TemplateState.Error(Exception("empty data"))
        _templateState.value = state
    }

    fun fetchTemplateWidgetsByGroupId(groupId: Int) = viewModelScope.launch {
        // If the state or its page is null, page 0 is requested; the Long page is narrowed to Int.
        val currentPage = _pageState.value?.page?.toInt() ?: 0
        val state = WidgetFetcher.fetchTemplateWidgetsByGroupId(currentPage, groupId)
        _pageState.value = state
    }

    fun resetTemplateState() {
        _templateState.value = TemplateState.Initial
    }

    fun resetPageState() {
        // Reuses the shared state object with its page counter reset
        _pageState.value = PageState.Default.apply { page = 0L }
    }
}
