/*
 * Integer account status codes; the values are not contiguous, and UNKNOWN is -1.
 */
package com.ralviria.main.constant.status

@Retention(AnnotationRetention.SOURCE)
annotation class AccountStatus {
    companion object {
        const val NORMAL = 0
        const val CANCELLED = 1
        const val BLOCKED = 6
        const val LOCKED = 10
        const val UNKNOWN = -1
    }
}
