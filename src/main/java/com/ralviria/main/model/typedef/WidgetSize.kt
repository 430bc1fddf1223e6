/*
 * Four widget size codes, from 0 for small to 3 for super large, for marking parameters and
 * locals.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
)
annotation class WidgetSize {
    companion object {
        const val SMALL = 0

        const val MIDDLE = 1

        const val LARGE = 2

        const val SUPER_LARGE = 3
    }
}
