/*
 * Chinese display labels for top, bottom, left and right alignment, kept as string constants on a
 * source-only annotation.
 */
package com.ralviria.main.model.database

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPE
)
annotation class AlignText {
    companion object {
        const val TOP_TEXT = "靠上"
        const val BOTTOM_TEXT = "靠下"
        const val LEFT_TEXT = "靠左"
        const val RIGHT_TEXT = "靠右"
    }
}
