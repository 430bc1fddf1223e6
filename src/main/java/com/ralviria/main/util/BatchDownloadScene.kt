package com.ralviria.main.util

/**
 * Where a batch download was started; value is the string recorded for it.
 */
enum class BatchDownloadScene(val value: String) {

    BLOG_DETAIL("blog_detail"),
    BLOG_LARGE("blog_large"),
    ;
}
