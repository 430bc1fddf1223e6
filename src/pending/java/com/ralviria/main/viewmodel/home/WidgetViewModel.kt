/*
 * Keeps the widget group list state, starting as ViewState.Loading; fetchWidgetList replaces it
 * with the repository's result.
 */
package com.ralviria.main.viewmodel.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralviria.main.repo.WidgetGroupRepository
import app.common.data.model.ViewState
import kotlinx.coroutines.launch

class WidgetViewModel : ViewModel() {

    private val widgetListState = MutableLiveData<ViewState>(ViewState.Loading)

    /**
     * This returns the MutableLiveData itself, so callers can also set its value.
     */
    fun getWidgetList() = widgetListState
    /**
     * Fetches the widget group list and publishes it.
     */
    fun fetchWidgetList() = viewModelScope.launch {
        // The launch is cancelled if the view model is cleared.
        widgetListState.value = WidgetGroupRepository.instance.fetchWidgetGroupList()
    }
}
