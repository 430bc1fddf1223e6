/*
 * Models loading a list of category entries: idle, loading, success holding the entries, or error
 * holding the throwable.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.CategoryEntryModel

sealed class CategoryState {
    object IdleState : CategoryState()
    object LoadingState : CategoryState()
    class SuccessState(val entries: List<CategoryEntryModel>) : CategoryState()
    class ErrorState(val e: Throwable) : CategoryState()
}
