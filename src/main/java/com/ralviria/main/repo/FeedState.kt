/*
 * Feed loading states. Every state except LoadingState carries the feed type string, so a consumer
 * can tell which feed it belongs to.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.model.PageModel

sealed class FeedState {
    class InitialState(val type: String) : FeedState()
    class EmptyState(val type: String) : FeedState()
    class SuccessState(val type: String, val page: PageModel<FeedModel>) : FeedState()
    class ErrorState(val type: String, val e: Throwable) : FeedState()
    object LoadingState : FeedState()
}
