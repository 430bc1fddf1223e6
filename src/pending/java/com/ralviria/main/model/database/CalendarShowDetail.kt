/*
 * Source-only annotation and integer constants marking whether calendar detail is hidden, 0, or
 * shown, 1.
 */
package com.ralviria.main.model.database

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPE
)
annotation class CalendarShowDetail {
    companion object {
        const val NOT_SHOW = 0
        const val SHOW = 1
    }
}
