/*
 * Answers the page's sign-in request with the user's nickname. Tourist accounts get the reply at
 * once. Otherwise SignInActivity is started with a LoginCallback, and its success or failure sends
 * the reply.
 */
package com.ralviria.main.jsbridge.jshandler

import com.ralviria.main.base.BaseApplication
import com.ralviria.main.jsbridge.model.result.LocalDefaultResult
import com.ralviria.main.jsbridge.model.result.UserInfo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.view.signin.SignInActivity

class SignInHandler : BaseJsHandler() {

    /**
     * Holds the callback until the login finishes; each outcome clears it after replying.
     */
    private var loginCallback: SignInActivity.LoginCallback? = null

    override fun handle() {
        if (UserRepository.isTourist()) {
            val userInfo = UserInfo()
            // accountModel must be non-null here, or the !! throws before any reply is sent.
            userInfo.username = UserRepository.accountModel!!.nickName
            sendResult(SUCCESS_CODE, userInfo)
            return
        }
        loginCallback = object : SignInActivity.LoginCallback {
            override fun onSuccess() {
                val userInfo = UserInfo()
                userInfo.username = UserRepository.accountModel!!.nickName
                sendResult(SUCCESS_CODE, userInfo)
                loginCallback = null
            }

            override fun onFailure(error: Throwable?) {
                val result = LocalDefaultResult()
                // Every failure is reported as a cancelled login, whatever the error.
                result.msg = "取消登录"
                sendResult(FAILURE_CODE, result)
                loginCallback = null
            }
        }
        // Falls back to the application context when the handler has none.
        SignInActivity.Launcher.start(context ?: BaseApplication.context, loginCallback)
    }
}
