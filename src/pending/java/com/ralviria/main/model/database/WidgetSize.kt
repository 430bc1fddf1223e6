/*
 * Source-only marker for Int parameters, properties and locals holding a widget size code, from 0
 * SMALL up to 3 SUPER_LARGE; nothing enforces it at runtime.
 */
package com.ralviria.main.model.database

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.LOCAL_VARIABLE
)
@Retention(AnnotationRetention.SOURCE)
annotation class WidgetSize {
    companion object {
        // 小组件的尺寸
        const val SMALL = 0
        const val MIDDLE = 1
        const val LARGE = 2
        const val SUPER_LARGE = 3
    }
}
