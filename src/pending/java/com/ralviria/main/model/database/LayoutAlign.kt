/*
 * Source-only annotation that marks Int alignment codes from 0 to 4. Its companion maps lowercase
 * text names to those codes.
 */
package com.ralviria.main.model.database

@Target(
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPE, AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.SOURCE)
annotation class LayoutAlign {
    companion object {
        const val LEFT = 0
        const val RIGHT = 1
        const val TOP = 2
        const val BOTTOM = 3
        const val CENTER = 4

        /**
         * Matching is exact and case-sensitive: "center" gives 4, while "Center", empty text, any
         * unknown word or null give null.
         */
        fun getAlign(textAlign: String?): Int? {
            return when (textAlign) {
                "center" -> CENTER
                "top" -> TOP
                "bottom" -> BOTTOM
                "right" -> RIGHT
                "left" -> LEFT
                else -> null
            }
        }
    }
}
