/*
 * Source-only marker for Int parameters, properties and locals that hold a widget style code; the
 * compiler drops it, so nothing enforces the range.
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
annotation class WidgetStyle {
    /**
     * Codes run from 0 to 15, but no constant uses 6, so the values are not contiguous and cannot
     * serve as a dense array index.
     */
    companion object {
        // 未知样式
        const val UNKNOWN = 0
        // 相册样式的小组件
        const val ALBUM = 1
        // 计时器类型的小组件
        const val CHRONOMETER = 2
        // 便签样式的小组件
        const val NOTE = 3
        // 日历样式的小组件
        const val CALENDAR = 4
        // TodoList类型
        const val TODOLIST = 5
        // 贴纸类型
        const val PASTER = 7
        // 甜品兔
        const val DESSERT_RABBIT = 8
        // 摇摆女孩
        const val SWING_GIRL = 9
        // 神秘宇宙
        const val MYSTERIOUS_UNIVERSE = 10
        // 夏日企鹅
        const val SUMMER_PENGUIN = 11
        // 灵魂岛
        const val SPIRIT_ISLAND = 12
        // 设备面板
        const val DEVICE_PANEL = 13
        // 超级组件V2
        const val SUPER_WIDGET_V2 = 14
        // 词库
        const val WORDS_LIB = 15
    }
}
