/*
 * Supplies a ViewModelProvider with a BlogViewModel built from the held blog id, trace and source,
 * turning a null id into -1 and null strings into empty strings.
 */
package com.ralviria.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException

class BlogViewModelFactory(
    private val blogId: Int?,
    private val trace: String?,
    private val source: String?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BlogViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BlogViewModel(blogId ?: -1, trace ?: "", source ?: "") as T
        }
        // A request for any other class ends in UnknownVMException.
        throw UnknownVMException()
    }

    companion object
}
