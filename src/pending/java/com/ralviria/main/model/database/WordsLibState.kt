/*
 * Source-only annotation naming the three words-library state codes, 0 to 2; it adds no runtime
 * check.
 */
package com.ralviria.main.model.database

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class WordsLibState {
    companion object {
        const val Cover = 0

        /**
         * 某几个词语
         */
        const val Several = 1

        // 所有词语
        const val Words = 2
    }
}
