/*
 * Builds InstallThemeViewModel instances bound to a given ThemeModel for ViewModelProvider.
 */
package com.ralviria.main.view.theme

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException
import com.ralviria.main.model.net.ThemeModel

class InstallThemeViewModelFactory(
    private val theme: ThemeModel,
    val context: Context
) : ViewModelProvider.Factory {
    /**
     * Any requested class that InstallThemeViewModel can be assigned to gets the theme-backed
     * instance; other classes throw UnknownVMException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(InstallThemeViewModel::class.java))
            InstallThemeViewModel(theme) as T
        else
            throw UnknownVMException()
}
