package com.ralviria.main.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class UiStateViewModel<State : Any, Event>(
    application: Application
) : AndroidViewModel(application) {

    val mutableState = MutableLiveData<State>()

    val state: LiveData<State>
        get() = mutableState
}
