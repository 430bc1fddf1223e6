/*
 * Limits Int values to four alignment constants, which Android lint checks through IntDef; SOURCE
 * retention leaves nothing of it at runtime.
 */
package com.ralviria.main.model.database

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * Only 0 to 3 are accepted, so a new alignment needs both an entry here and a constant below.
 */
@IntDef(CalendarAlign.LEFT, CalendarAlign.RIGHT, CalendarAlign.TOP, CalendarAlign.BOTTOM)
@Target(CLASS, VALUE_PARAMETER, TYPE)
@Retention(SOURCE)
annotation class CalendarAlign {
    companion object {
        const val LEFT = 0
        const val RIGHT = 1
        const val TOP = 2
        const val BOTTOM = 3
    }
}
