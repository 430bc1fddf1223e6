/*
 * Integer media kinds for annotated properties and parameters, with negative VIDEO_AD set apart
 * from UNKNOWN, PHOTO and VIDEO.
 */
package com.ralviria.main.constant.type

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class MediaType {
    companion object {
        const val UNKNOWN = 0
        const val PHOTO = 1
        const val VIDEO = 2
        const val VIDEO_AD = -1
    }
}
