/*
 * Supplies the Application and theme id that ThemeDetailViewModel needs in its constructor, which
 * a no-argument factory cannot provide.
 */
package com.ralviria.main.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException

class ThemeDetailViewModelFactory(
    private val application: Application,
    private val themeId: Int
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ThemeDetailViewModel or any supertype; any other class throws
        // UnknownVMException.
        return if (modelClass.isAssignableFrom(ThemeDetailViewModel::class.java)) {
            ThemeDetailViewModel(application, themeId) as T
        } else {
            throw UnknownVMException()
        }
    }

}
