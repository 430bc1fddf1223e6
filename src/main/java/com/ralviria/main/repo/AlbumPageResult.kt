/*
 * Four states of an album page load, each exposing a pageKey.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.AlbumModel
import com.ralviria.winston.model.PageModel

sealed class AlbumPageResult(val pageKey: Long = 0) {

    object AlbumPageIdle : AlbumPageResult()

    object AlbumPageLoading : AlbumPageResult()

    /**
     * pageKey is taken from albumPage.next; the other three states keep the default 0.
     */
    class AlbumPageSuccess(val albumPage: PageModel<AlbumModel>) :
        AlbumPageResult(albumPage.next)

    class AlbumPageFailure(val error: Throwable) : AlbumPageResult()
}
