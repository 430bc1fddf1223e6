/*
 * Fetches category feed pages and category data-source lists through Net.request, unwrapping the
 * response envelope's data before calling onSuccess. Transport failures from either call go to the
 * caller's onFailure unchanged.
 */
package com.ralviria.main.data.repo

import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.data.api.Category
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.model.PageModel

object CategoryRepo {
    /**
     * The page is passed through as-is; a null page becomes an EmptyResultException thrown inside
     * Net's success handler rather than a direct onFailure call.
     */
    fun fetchCategoryBlogList(
        name: String,
        start: Long,
        onSuccess: (PageModel<FeedModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        Net.request({
            Net.create(Category::class.java).getCategoryFeedList(name, start)
        }, onSuccess = {
            onSuccess(it.data ?: throw EmptyResultException())
        }, onFailure = onFailure)
    }

    /**
     * Takes the same category name as fetchCategoryBlogList but has no paging start, so the whole
     * list comes back in one response.
     */
    fun fetchCategoryDataSourceList(
        name: String,
        onSuccess: (List<CategoryEntryModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Unlike the feed list, there is no EmptyResultException: a missing list fails with a
        // NullPointerException.
        Net.request({
            Net.create(Category::class.java).getCategoryDataSourceList(name)
        }, onSuccess = {
            onSuccess(it.data!!)
        }, onFailure = onFailure)
    }
}
