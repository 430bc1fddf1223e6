package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
)
annotation class WidgetStyle {
    companion object {
        /**
         * Values are not in declaration order: 6 is unassigned, PASTER (7) sits near the end, and
         * ALBUM_V2 (16) follows MULTI_CHRONOMETER (17). Keep each value distinct; the highest in
         * use is 18.
         */
        const val UNKNOWN = 0

        // for album (相册)
        const val ALBUM = 1

        // for Chronometer (计时器)
        const val CHRONOMETER = 2

        // for note (便签)
        const val NOTE = 3

        // for calendar (日历)
        const val CALENDAR = 4

        // for todolist (待办清单)
        const val TODOLIST = 5

        // for dessert rabbit (甜点兔子)
        const val DESSERT_RABBIT = 8

        // for swing girl (荡秋千的少女)
        const val SWING_GIRL = 9

        // for mysterious universe (神秘星际)
        const val MYSTERIOUS_UNIVERSE = 10

        // for summer penguin (夏日企鹅)
        const val SUMMER_PENGUIN = 11

        // for island
        const val ISLAND = 12

        // for device panel (设备面板)
        const val DEVICE_PANEL = 13

        // for super widget (超级挂件)
        const val SUPER_WIDGET_V2 = 14

        // for wordsLib (诗词库)
        const val WORDS_LIB = 15

        // for Chronometer (计时器)
        const val MULTI_CHRONOMETER = 17

        // for album (相册)
        const val ALBUM_V2 = 16

        const val PASTER = 7

        // for other app's widget
        const val APP_WIDGET = 18
    }
}
