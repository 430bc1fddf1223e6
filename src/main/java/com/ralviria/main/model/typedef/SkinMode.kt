/*
 * Three skin mode codes for marking fields, parameters, functions and locals; the annotation
 * exists only in source, so it adds no runtime check.
 */
package com.ralviria.main.model.typedef

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.LOCAL_VARIABLE,
)
@Retention(AnnotationRetention.SOURCE)
annotation class SkinMode {
    companion object {
        /**
         * 0 follow system
         * */
        const val AUTO = 0

        /**
         * 1 light mode
         * */
        const val LIGHT = 1

        /**
         * 2 dark mode
         * */
        const val DARK = 2
    }
}
