/*
 * Declares a source-retained Int annotation so lint can check that a value marked BlogCategoryType
 * is one of the five category codes, numbered 0 to 4, in the companion object.
 */
package com.ralviria.main.constant.type

import androidx.annotation.IntDef

@IntDef(
    BlogCategoryType.UNKNOWN,
    BlogCategoryType.WALLPAPER,
    BlogCategoryType.AVATAR,
    BlogCategoryType.EMOJI,
    BlogCategoryType.BACKGROUND
)
@Retention(AnnotationRetention.SOURCE)
annotation class BlogCategoryType {

    companion object {

        /**
         * 未知 0
         */
        const val UNKNOWN = 0

        /**
         * 壁纸 1
         */
        const val WALLPAPER = 1

        /**
         * 头像 2
         */
        const val AVATAR = 2

        /**
         * 表情包 3
         */
        const val EMOJI = 3

        /**
         * 背景 4
         */
        const val BACKGROUND = 4

    }

}
