/*
 * Lets a ViewModelProvider build a MyWidgetsViewModel with the given widget id, which may be null;
 * a request for any other class throws UnknownVMException.
 */
package com.ralviria.main.viewmodel.appwidget

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException

@StabilityInferred(parameters = 0)
class MyWidgetsViewModelFactory(
    val widgetId: Int?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts supertypes such as ViewModel itself, which then get a
        // MyWidgetsViewModel.
        if (modelClass.isAssignableFrom(MyWidgetsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MyWidgetsViewModel(widgetId) as T
        }

        throw UnknownVMException()
    }
}
