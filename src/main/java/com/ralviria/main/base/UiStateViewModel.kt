package com.ralviria.main.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class UiStateViewModel<State : Any, Event>(
    application: Application
) : AndroidViewModel(application) {

    val mutableState = MutableLiveData<State>()

    val state: MutableLiveData<State>
        get() = mutableState

    val uiState: LiveData<State>
        get() = mutableState

    /**
     * Handles an event sent by the screen; subclasses override this or one of its other names.
     */
    open fun handleEvent(event: Event) {}

    open fun onUiEvent(event: Event) = handleEvent(event)

    open fun onEvent(event: Event) = handleEvent(event)
}
