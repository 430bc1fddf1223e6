/*
 * Flag for whether the calendar shows detail, stored as 1 to show it and 0 to hide it.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE,
)
annotation class CalendarShowDetail {
    companion object {
        const val SHOW = 1

        const val NOT_SHOW = 0
    }
}
