package com.ralviria.main.viewmodel.appwidget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.IntentHelper
import app.common.data.model.SelectionState
import kotlinx.coroutines.launch

class TemplateWidgetSelectViewModel(val templateId: String?, val widgetType: IntentHelper.ForWidget.Type) :
    ViewModel() {

    private val selectionState = MutableLiveData<SelectionState>(SelectionState.Initial)
    val selection: LiveData<SelectionState>
        get() = selectionState

    /**
     * Fetches the template widgets for the current selected id and widget type and publishes the result.
     */
    fun fetchTemplateWidgets() =
        viewModelScope.launch {
            // The id is read before the suspending fetch, and a missing state or id falls back to
            // 0. The result replaces the whole state.
            selectionState.value = WidgetRepository.instance.fetchWidgets(
                selectionState.value?.selectedId?.toInt() ?: 0,
                widgetType.code
            )
        }

    /**
     * Mark a selected item as "SELECTED" state.
     */
    fun markSelected() {
        selectionState.value = SelectionState.Selected.apply {
            // The right side is evaluated before the assignment, so it reads the previous state's
            // id. The selection carries over, or is 0 if there was none.
            selectedId = selectionState.value?.selectedId ?: 0
        }
    }

    /**
     * Resets the state to "CLEARED" with no selected item.
     */
    fun clearSelection() {
        selectionState.value = SelectionState.Cleared.apply {
            selectedId = 0
        }
    }
}
