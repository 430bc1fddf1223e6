/*
 * Source-only annotation naming the two words-library codes, Zero and One.
 */
package com.ralviria.main.model.database

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class WordsLibTerType {
    companion object {
        const val Zero = 0
        const val One = 1
    }
}
