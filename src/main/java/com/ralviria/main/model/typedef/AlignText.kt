/*
 * Holds four Chinese text constants for left, right, top and bottom in a source-only annotation,
 * so none of it is kept at runtime.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE,
)
annotation class AlignText {
    companion object {
        const val LEFT_TEXT = "靠左"

        const val RIGHT_TEXT = "靠右"

        const val TOP_TEXT = "靠上"

        const val BOTTOM_TEXT = "靠下"
    }
}
