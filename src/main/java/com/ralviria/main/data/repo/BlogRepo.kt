/*
 * Wraps the Blog API calls in Net.request and turns each response envelope into the caller's
 * callbacks. The fetch methods unwrap the envelope's data field and handle a missing payload in
 * different ways, while sendBlogMediumSaved passes no callbacks at all.
 */
package com.ralviria.main.data.repo

import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.data.api.Blog
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.model.PageModel

object BlogRepo {
    /**
     * A null data field is passed straight to onFailure as a NullPointerException, so the caller
     * sees it like a network error.
     */
    fun fetchBlog(
        id: Int,
        onSuccess: (BlogModel) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        Net.request({
            Net.create(Blog::class.java).getBlogWithId(id)
        }, onSuccess = {
            it.data?.let { blog -> onSuccess(blog) } ?: onFailure(NullPointerException("blog data is null"))
        }, onFailure = onFailure)
    }

    fun sendBlogMediumSaved(blogId: Int) {
        Net.request({
            Net.create(Blog::class.java).sendBlogMediumSaved(blogId)
        })
    }

    fun fetchRecommendBlogList(
        id: Int,
        crumbs: String,
        start: Long,
        trace: String? = null,
        onSuccess: (PageModel<FeedModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Unlike fetchBlog, a missing page is thrown from inside the success handler rather than
        // passed to onFailure; trace is forwarded as traceId and may be null.
        Net.request({
            Net.create(Blog::class.java).getRecommendBlogList(id, crumbs, start, traceId = trace)
        }, onSuccess = {
            if (it.data?.let(onSuccess) == null) {
                // Reached only when it.data is null: onSuccess returns Unit, so the let result is
                // null only when there is no page.
                throw EmptyResultException()
            }
        }, onFailure = onFailure)
    }
}
