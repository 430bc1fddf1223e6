package com.ralviria.main.repo

import api.BlogApi
import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BlogRepository {
    suspend fun fetchBlog(id: Int): BlogState {
        // Request runs on IO; any exception is wrapped as a failed outcome
        val outcome: Outcome<ResponseModel<BlogModel>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(BlogApi::class.java).getBlog(id)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }

        return try {
            // A failed outcome is rethrown so that request errors and empty results both reach the
            // single catch below.
            when (outcome) {
                is Outcome.Failure -> throw outcome.error
                is Outcome.Success -> {
                    // A response with no data is turned into EmptyResultException, so callers get
                    // BlogState.ErrorState rather than a success with nothing in it.
                    val model = outcome.value.data ?: throw EmptyResultException()
                    BlogState.SuccessState(model)
                }
            }
        } catch (e: Exception) {
            BlogState.ErrorState(e)
        }
    }

    suspend fun fetchRecommendBlogList(
        id: Int,
        crumbs: String,
        start: Long,
        trace: String
    ): PageState {
        val outcome: Outcome<ResponseModel<PageModel<FeedModel>>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(BlogApi::class.java).fetchRecommend(
                        id = id,
                        crumbs = crumbs,
                        start = start,
                        trace = trace
                    )
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }

        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.error
                is Outcome.Success -> {
                    // If data is null, this cast throws, and the catch turns that into
                    // PageState.ErrorState. FeedModel is widened to Any here to fit
                    // PageState.SuccessState.
                    @Suppress("UNCHECKED_CAST")
                    val model = outcome.value.data as PageModel<Any>
                    PageState.SuccessState(model)
                }
            }
        } catch (e: Exception) {
            PageState.ErrorState(e)
        }
    }
}
