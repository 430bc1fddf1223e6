/*
 * Builds a GalleryViewModel from the column count, page size and default folder name given to the
 * factory, and throws UnknownVMException when any other ViewModel class is requested.
 */
package com.ralviria.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException

class GalleryViewModelFactory(
    private val columnCount: Int,
    private val pageSize: Int,
    private val defaultFolderName: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(GalleryViewModel::class.java)) {
            throw UnknownVMException()
        }
        return GalleryViewModel(columnCount, pageSize, defaultFolderName) as T
    }
}
