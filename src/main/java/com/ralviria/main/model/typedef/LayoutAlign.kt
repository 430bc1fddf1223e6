/*
 * Integer layout alignment codes from 0 to 4, plus a lookup that turns the matching lowercase text
 * into a code.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE,
    AnnotationTarget.FUNCTION,
)
annotation class LayoutAlign {
    companion object {
        const val LEFT = 0

        const val RIGHT = 1

        const val TOP = 2

        const val BOTTOM = 3

        const val CENTER = 4

        /**
         * Matches exact lowercase text only, so "Left", null or unknown text gives null; for
         * example, "top" gives 2.
         */
        fun getAlign(value: String?) =
            when (value) {
                "left" -> LEFT
                "right" -> RIGHT
                "top" -> TOP
                "bottom" -> BOTTOM
                "center" -> CENTER
                else -> null
            }
    }
}
