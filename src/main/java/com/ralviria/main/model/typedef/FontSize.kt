/*
 * Three font size codes from 0 to 2, for marking parameters only and kept only in source.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
)
annotation class FontSize {
    companion object {
        const val SMALL = 0

        const val MIDDLE = 1

        const val LARGE = 2
    }
}
