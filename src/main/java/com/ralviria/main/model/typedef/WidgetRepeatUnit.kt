/*
 * Repeat intervals for a widget, from 0 for none through day, week and month up to 4 for year; the
 * annotation applies only to parameters and exists only in source.
 */
package com.ralviria.main.model.typedef

@Target(
    AnnotationTarget.VALUE_PARAMETER,
)
@Retention(AnnotationRetention.SOURCE)
annotation class WidgetRepeatUnit {
    companion object {
        /**
         * 0, no repeat
         * */
        const val NO_REPEAT = 0

        /**
         * 1, daily
         * */
        const val DAY = 1

        /**
         * 2, weekly
         * */
        const val WEEK = 2

        /**
         * 3, monthly
         * */
        const val MONTH = 3

        /**
         * 4, yearly
         * */
        const val YEAR = 4
    }
}
