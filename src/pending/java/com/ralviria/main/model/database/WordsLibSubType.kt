/*
 * Source-only annotation naming the words-library subtype codes; they start at 1, so 0 matches
 * none of them.
 */
package com.ralviria.main.model.database

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class WordsLibSubType {
    companion object {
        const val Clickable = 1
        const val Recyclable = 2
        const val AlarmClock = 3
    }
}
