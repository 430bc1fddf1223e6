/*
 * Two account states: LoggedOut, or LoggedIn carrying its AccountModel.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.AccountModel

sealed interface AccountState {
    object LoggedOut : AccountState
    class LoggedIn(val account: AccountModel) : AccountState
}
