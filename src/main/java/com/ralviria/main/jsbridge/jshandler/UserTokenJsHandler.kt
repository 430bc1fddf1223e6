/*
 * Hands the stored authorization token to the web page, or an empty string when none is stored.
 */
package com.ralviria.main.jsbridge.jshandler

import com.ralviria.main.jsbridge.model.result.UserToken
import com.ralviria.main.repo.UserRepository

/**
 * 获取用户token
 */
class UserTokenJsHandler : BaseJsHandler() {
    override fun handle() {
        val userToken = UserRepository.authorization
        sendResult(SUCCESS_CODE, UserToken(userToken.orEmpty()))
    }
}
