/*
 * Builds ChangeIconViewModel with the pkgAndUris held by the factory, because that view model
 * takes a constructor argument; any other requested class throws UnknownVMException.
 */
package com.ralviria.main.view.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException

class ChangeIconViewModelFactory(private val pkgAndUris: List<PkgAndUri>?) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ChangeIconViewModel::class.java))
            ChangeIconViewModel(pkgAndUris) as T
        else throw UnknownVMException()
    }
}
