/*
 * Source-only annotation that marks Int values as one of three font size codes, from 0 (small) to
 * 2 (large).
 */
package com.ralviria.main.model.database

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class FontSize {
    companion object {
        const val SMALL = 0
        const val MIDDLE = 1
        const val LARGE = 2
    }
}
