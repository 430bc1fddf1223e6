/*
 * Supplies ViewModelProvider with a MyWidgetsViewModel carrying the optional model id.
 */
package com.ralviria.main.viewmodel.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ralviria.main.constant.UnknownVMException

class MyWidgetsViewModelFactory(
    @JvmField val modelId: Int?
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts MyWidgetsViewModel or any supertype of it, which is what makes the unchecked
        // cast below hold.
        if (!modelClass.isAssignableFrom(MyWidgetsViewModel::class.java)) {
            throw UnknownVMException()
        }

        return MyWidgetsViewModel(modelId) as T
    }
}
