/*
 * Fetches category data through CategoryApi and turns each response into a state object for the
 * caller. Each function first wraps the network call in an Outcome, then unwraps it inside a
 * second try block. A stored failure is rethrown there, so request errors and unwrapping errors
 * both end in the same error state. The object keeps no state between calls, so the two functions
 * can be called in any order.
 */
package com.ralviria.main.repo

import api.CategoryApi
import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CategoryRepository {

    suspend fun fetchCategoryBlogList(
        name: String,
        start: Long,
        ns: String
    ): PageState {
        // The request runs on IO; any exception becomes a failed outcome
        val result: Outcome<ResponseModel<PageModel<FeedModel>>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(CategoryApi::class.java)
                        .getCategoryBlogs(
                            name,
                            start,
                            ns
                        )
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        // Rethrowing a stored failure sends both paths to one catch. Null data makes the cast to a
        // non-null type throw, which also yields ErrorState.
        return try {
            val target = when (result) {
                is Outcome.Failure -> throw result.exception
                is Outcome.Success -> result.value.data as PageModel<Any>
            }
            PageState.SuccessState(target)
        } catch (e: Exception) {
            PageState.ErrorState(e)
        }
    }

    /**
     * Returns a success state only when the response carries non-null entry data.
     */
    suspend fun fetchCategoryDataSourceList(
        alias: String
    ): CategoryState {
        // The request runs on IO; any exception becomes a failed outcome
        val result: Outcome<ResponseModel<List<CategoryEntryModel>>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(CategoryApi::class.java).getCategoryEntries(alias)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        return try {
            // Null data is reported as EmptyResultException, not as an empty success.
            val target = when (result) {
                is Outcome.Failure -> throw result.exception
                is Outcome.Success -> result.value.data ?: throw EmptyResultException()
            }
            CategoryState.SuccessState(target)
        } catch (e: Exception) {
            CategoryState.ErrorState(e)
        }
    }

}
