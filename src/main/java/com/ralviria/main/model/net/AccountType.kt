/*
 * Defines the int constants for the login type, with the annotation kept at runtime.
 */
package com.ralviria.main.model.net

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
annotation class AccountType {
    companion object {
        const val TYPE_PHONE = 0
        const val TYPE_WECHAT = 1
        const val TYPE_QQ = 2
    }
}
