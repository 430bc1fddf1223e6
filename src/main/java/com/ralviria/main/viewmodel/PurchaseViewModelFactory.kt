/*
 * Creates PurchaseViewModel for a ViewModelProvider; a requested class that is neither
 * PurchaseViewModel nor one of its supertypes makes create throw UnknownVMException.
 */
package com.ralviria.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException

class PurchaseViewModelFactory() : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PurchaseViewModel::class.java)) {
            throw UnknownVMException()
        }
        return PurchaseViewModel() as T
    }
}
