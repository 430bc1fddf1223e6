/*
 * Wraps three home-screen network requests and turns each result into a state object for the
 * caller. Each method runs its ApiService call on the IO dispatcher inside a block on the Main
 * dispatcher. It records a thrown exception as Outcome.Failure, then maps the Outcome to a
 * SuccessState or an ErrorState. The methods share no state and can be called in any order.
 */
package com.ralviria.main.repo

import api.ApiService
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.model.net.SpecializationTotalModel
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HomeRepository {

    suspend fun fetchHomeBlogList(start: Long, ns: String?): PageState {
        // The Main context only frames the try block, while the request itself runs on IO. An
        // exception thrown on IO comes back through withContext and is caught below as a Failure
        // instead of escaping the method.
        val outcome: Outcome<ResponseModel<PageModel<FeedModel>>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(
                    withContext(Dispatchers.IO) {
                        Net.create(ApiService::class.java).getHomeBlogList("home", start, ns)
                    }
                )
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        // Rethrowing the stored error inside this try sends network errors and the cast failure
        // below into the same ErrorState.
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.error
                is Outcome.Success -> {
                    // A missing page fails the cast and ends in the error state.
                    @Suppress("UNCHECKED_CAST")
                    val model = outcome.model.data as PageModel<Any>
                    PageState.SuccessState(model)
                }
            }
        } catch (e: Exception) {
            PageState.ErrorState(e)
        }
    }

    suspend fun fetchSpecializationList(
        appCode: String,
        oaId: String
    ): SpecializationState {
        // Same wrapping as the blog list: the request runs on IO and any exception becomes a
        // Failure.
        val outcome: Outcome<ResponseModel<SpecializationTotalModel>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(
                    withContext(Dispatchers.IO) {
                        Net.create(ApiService::class.java).getSpecializationList(appCode, oaId)
                    }
                )
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        return try {
            when (outcome) {
                is Outcome.Success -> {
                    // A null data field is reported as an EmptyResultException, not as an empty
                    // success.
                    val model = outcome.model.data ?: throw EmptyResultException()
                    SpecializationState.SuccessState(model)
                }
                is Outcome.Failure -> throw outcome.error
            }
        } catch (e: Exception) {
            SpecializationState.ErrorState(e)
        }
    }

    suspend fun fetchCollectionList(
        start: Long,
        albumId: Int? = null,
    ): CollectionState {
        val outcome: Outcome<ResponseModel<PageModel<CollectionModel>>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(
                    withContext(Dispatchers.IO) {
                        val map = mutableMapOf<String, Long>()
                        // A start of 0 is left out of the query. For example, start=0 and
                        // albumId=5 sends only {albumId=5}, while start=20 and albumId=null sends
                        // only {start=20}.
                        if (start != 0L) {
                            map["start"] = start
                        }
                        if (albumId != null) {
                            // The map holds Long values, so the Int album id is widened to fit.
                            map["albumId"] = albumId.toLong()
                        }
                        Net.create(ApiService::class.java).getCollectionList(map)
                    }
                )
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.error
                is Outcome.Success -> {
                    // As with specializations, missing data ends in CollectionState.ErrorState.
                    val model = outcome.model.data ?: throw EmptyResultException()
                    CollectionState.SuccessState(model)
                }
            }
        } catch (e: Exception) {
            CollectionState.ErrorState(e)
        }
    }

}
