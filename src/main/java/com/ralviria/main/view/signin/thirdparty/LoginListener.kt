/*
 * Login result callbacks with no-op defaults; subclasses override only what they handle.
 */
package com.ralviria.main.view.signin.thirdparty

open class LoginListener : BaseLoginListener() {
    open fun onCancel() {
    }

    open fun onSuccess(map: Map<String, String?>) {
    }

    open fun onFailure(error: Throwable) {

    }
}
