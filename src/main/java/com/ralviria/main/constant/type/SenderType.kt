/*
 * Integer sender origins for annotated properties, where 0 means unknown.
 */
package com.ralviria.main.constant.type

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class SenderType {
    companion object {
        const val UNKNOWN = 0
        const val FROM_NAI_YOU = 2
        const val FROM_DUI_TANG = 1
    }
}
