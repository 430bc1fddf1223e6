/*
 * Builds SignInViewModel from two optional strings in the arguments bundle plus a context, and
 * rejects any other requested class with UnknownVMException.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException

class SignInViewModelFactory(
    private var arguments: Bundle?,
    context: Context
) : ViewModelProvider.Factory {

    var context: Context = context
        private set

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for SignInViewModel or any supertype of it; a null bundle gives null for both
        // strings.
        if (modelClass.isAssignableFrom(SignInViewModel::class.java)) {
            return SignInViewModel(
                arguments?.getString("entry_refer"),
                arguments?.getString("entry_refer_extra"),
                context
            ) as T
        }
        throw UnknownVMException()
    }
}
