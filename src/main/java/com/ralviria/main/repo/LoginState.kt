/*
 * Outcome of a login attempt: success carries a new-account flag and the account, and error keeps
 * the login type that was attempted.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.AccountModel

sealed class LoginState {
    object LoadingState : LoginState()
    class SuccessState(val loginType: LoginType?, val newAccount: Boolean, val accountModel: AccountModel) : LoginState()
    class ErrorState(val e: Throwable, val loginType: LoginType?) : LoginState()
}
