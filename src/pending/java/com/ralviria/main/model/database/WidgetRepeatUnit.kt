/*
 * Source-only annotation for Int parameters that should hold one of these repeat codes, 0 through
 * 4; nothing checks it at runtime.
 */
package com.ralviria.main.model.database

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class WidgetRepeatUnit {
    companion object {
        // 不重复
        const val NO_REPEAT = 0
        // 每天
        const val DAY = 1
        // 每周
        const val WEEK = 2
        // 每月
        const val MONTH = 3
        // 每年
        const val YEAR = 4
    }
}
