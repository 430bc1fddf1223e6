/*
 * Fetches widget styles and reports widget usage through WidgetApi. Each method follows the same
 * path: it builds a fresh API client with Net.create, runs the request on the IO dispatcher inside
 * a Main-dispatcher block, and wraps the result or thrown exception in an Outcome. It then unwraps
 * that Outcome, and a failed request or a response with null data becomes a fallback chosen by the
 * method: null, TemplateState.ErrorState or Outcome.Failure. The object keeps no state between
 * calls.
 */
package com.ralviria.main.repo

import api.WidgetApi
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WidgetFetcher {

    /**
     * Returns null both when the request throws and when the response has null data, so a caller
     * cannot tell the two cases apart.
     */
    suspend fun fetchTemplateWidgetById(styleId: Int): TemplateWidgetStyleModel? {
        // The request runs on IO; any exception from it becomes a Failure on the main dispatcher.
        val result: Outcome<ResponseModel<TemplateWidgetStyleModel>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(WidgetApi::class.java).getWidgetStyle(styleId)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        // A Failure is rethrown only to be caught just below, so its exception is dropped and only
        // null comes out.
        return try {
            when (result) {
                is Outcome.Success -> result.value.data
                    ?: throw EmptyResultException()
                is Outcome.Failure -> throw result.exception
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun fetchTemplateWidgetsByGroupId(start: Int, groupId: Int): TemplateState {
        val result: Outcome<ResponseModel<PageModel<TemplateWidgetStyleModel>>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    // The API takes groupId before start, which is the reverse of this method's
                    // parameter order.
                    Net.create(WidgetApi::class.java).getWidgetPageByGroup(groupId, start)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        // Both a failed request and null data end up as ErrorState; for null data the wrapped
        // exception is EmptyResultException.
        return try {
            when (result) {
                is Outcome.Failure -> throw result.exception
                is Outcome.Success -> {
                    val data = result.value.data ?: throw EmptyResultException()
                    TemplateState.WidgetPageState(
                        data
                    ).apply {
                        // lastUpdated is set after construction from the same page's next offset.
                        lastUpdated = (result.value.data ?: throw EmptyResultException()).next
                    }
                }
            }
        } catch (e: Exception) {
            TemplateState.ErrorState(e)
        }
    }

    suspend fun fetchTemplateWidgetsBySize(start: Int, typeId: Int, size: Int): TemplateState {
        val result: Outcome<ResponseModel<PageModel<TemplateWidgetStyleModel>>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    // The arguments are passed as start, size, typeId, which differs from this
                    // method's parameter order.
                    Net.create(WidgetApi::class.java).getWidgetPageBySize(start, size, typeId)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        return try {
            when (result) {
                is Outcome.Failure -> throw result.exception
                is Outcome.Success -> {
                    val data = result.value.data ?: throw EmptyResultException()
                    // The requested size is passed on with the page here, unlike the group
                    // variant.
                    TemplateState.WidgetPageState(
                        data,
                        size
                    ).apply {
                        lastUpdated = (result.value.data ?: throw EmptyResultException()).next
                    }
                }
            }
        } catch (e: Exception) {
            TemplateState.ErrorState(e)
        }
    }

    /**
     * Unlike the fetch methods, this one returns an Outcome, so the caller keeps the exception
     * when the upload fails.
     */
    suspend fun uploadWidgetFrequency(styleId: Int): Outcome<Int> {
        val result: Outcome<ResponseModel<Int>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(WidgetApi::class.java).uploadFrequency(styleId)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        return try {
            when (result) {
                is Outcome.Success -> {
                    // Null data throws here and is turned into
                    // Outcome.Failure(EmptyResultException) by the catch at the end.
                    val count = result.value.data ?: throw EmptyResultException()
                    Outcome.Success(count)
                }
                is Outcome.Failure -> throw result.exception
            }
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }
}
