/*
 * Models loading one blog as idle, loading, loaded with its BlogModel, or failed with a throwable.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.BlogModel

sealed class BlogState {
    object IdleState : BlogState()
    object LoadingState : BlogState()
    class SuccessState(val blog: BlogModel) : BlogState()
    class ErrorState(val e: Throwable) : BlogState()
}
