/*
 * Integer blog status codes used to annotate properties; BLOCK is 0 and NORMAL is 6.
 */
package com.ralviria.main.constant.status

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class BlogStatus {
    companion object {
        const val BLOCK = 0
        const val NORMAL = 6
    }
}
