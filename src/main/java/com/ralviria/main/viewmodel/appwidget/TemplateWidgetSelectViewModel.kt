package com.ralviria.main.viewmodel.appwidget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.TemplateState
import com.ralviria.main.repo.WidgetFetcher
import kotlinx.coroutines.launch

class TemplateWidgetSelectViewModel(val templateId: String?, val widgetType: AppWidget.Type) :
    ViewModel() {

    private val selectionState = MutableLiveData<TemplateState>(TemplateState.LoadingState)
    val selection: LiveData<TemplateState>
        get() = selectionState

    /**
     * Fetches the template widgets for the current selected id and widget type and publishes the result.
     */
    fun fetchTemplateWidgets() =
        viewModelScope.launch {
            // The id is read before the suspending fetch, and a missing state or id falls back to
            // 0. The result replaces the whole state.
            selectionState.value = WidgetFetcher.fetchTemplateWidgetsBySize(
                selectionState.value?.lastUpdated?.toInt() ?: 0,
                widgetType.id,
                0
            )
        }

    /**
     * Mark a selected item as "SELECTED" state.
     */
    fun markSelected() {
        selectionState.value = TemplateState.IdleState.apply {
            // The right side is evaluated before the assignment, so it reads the previous state's
            // id. The selection carries over, or is 0 if there was none.
            lastUpdated = selectionState.value?.lastUpdated ?: 0
        }
    }

    /**
     * Resets the state to "CLEARED" with no selected item.
     */
    fun clearSelection() {
        selectionState.value = TemplateState.EmptyState.apply {
            lastUpdated = 0
        }
    }
}
