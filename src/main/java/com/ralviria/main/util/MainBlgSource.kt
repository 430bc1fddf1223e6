/*
 * Declares a string annotation whose allowed values are the companion constants listed in
 * @StringDef, so lint flags other strings passed where this annotation is applied.
 */
package com.ralviria.main.util

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(
    MainBlgSource.MAIN_CATEGORY,
    MainBlgSource.MAIN_FEED,
    MainBlgSource.MAIN_SEARCH,
    MainBlgSource.MAIN_RECOMMEND,
    MainBlgSource.CATEGORY_FEED,
    MainBlgSource.CATEGORY_SEARCH,
    MainBlgSource.MY_CHEST,
    MainBlgSource.RECOMMEND,
    MainBlgSource.MY_COLLECTION,
    MainBlgSource.MY_ALBUM
)
/**
 * SOURCE retention discards the annotation at compile time, so only source checks such as lint see
 * it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MainBlgSource {

    companion object {
        const val MAIN_CATEGORY = "main_categ"
        const val MAIN_FEED = "main_feed"
        const val MAIN_SEARCH = "main_search"
        const val MAIN_RECOMMEND = "main_rec"

        const val CATEGORY_FEED = "category_feed"
        const val CATEGORY_SEARCH = "category_search"

        const val MY_CHEST = "my_chest"
        const val RECOMMEND = "recommend"
        const val MY_COLLECTION = "my_coll"
        const val MY_ALBUM = "my_album"
    }
}
