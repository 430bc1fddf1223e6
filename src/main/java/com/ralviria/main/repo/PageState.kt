/*
 * Paged loading states. lastUpdated sits on the base class, and Idle, Loading and Refreshing are
 * singletons, so each of them keeps one shared timestamp.
 */
package com.ralviria.main.repo

import com.ralviria.winston.model.PageModel

sealed class PageState {
    var lastUpdated: Long = 0

    object IdleState : PageState()
    class SuccessState(var blogPage: PageModel<Any>) : PageState()
    class ErrorState(val e: Throwable) : PageState()
    object LoadingState : PageState()
    object RefreshingState : PageState()
}
