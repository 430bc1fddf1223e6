/*
 * Load status of a paged collection list; success holds one PageModel of CollectionModel items,
 * and error holds the throwable.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.CollectionModel
import com.ralviria.winston.model.PageModel

sealed class CollectionState {
    object IdleState : CollectionState()
    class SuccessState(val page: PageModel<CollectionModel>) : CollectionState()
    class ErrorState(val e: Throwable) : CollectionState()
    object LoadingState : CollectionState()
}
