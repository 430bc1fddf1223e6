package com.ralviria.main.data.repo

import com.ralviria.main.data.CategoryEntryModel
import com.ralviria.main.data.FeedModel
import com.ralviria.main.data.api.Category
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.model.PageModel

object CategoryRepo {
    fun fetchCategoryBlogList(
        name: String,
        start: Long,
        onSuccess: (PageModel<FeedModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // A missing page throws EmptyResultException instead of calling onSuccess.
        Net.d.c({
            Net.d.a(Category::class.java).getCategoryFeedList(name, start)
        }, onSuccess = {
            onSuccess(it.a() ?: throw EmptyResultException())
        }, onFailure = onFailure)
    }

    fun fetchCategoryDataSourceList(
        name: String,
        onSuccess: (List<CategoryEntryModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Unlike the feed list, the result goes to onSuccess with no absence check or
        // EmptyResultException.
        Net.d.c({
            Net.d.a(Category::class.java).getCategoryDataSourceList(name)
        }, onSuccess = {
            onSuccess(it.a())
        }, onFailure = onFailure)
    }
}
