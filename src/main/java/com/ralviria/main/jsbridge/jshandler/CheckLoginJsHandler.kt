/*
 * Answers the web page's login query with SUCCESS_CODE in every case, and the logged-in state
 * travels inside the payload.
 */
package com.ralviria.main.jsbridge.jshandler

import com.ralviria.main.jsbridge.model.result.CheckLoginResult
import com.ralviria.main.jsbridge.model.result.User
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils

/**
 * 检查用户登录状态
 */
class CheckLoginJsHandler : BaseJsHandler() {
    override fun handle() {
        val checkLoginResult = CheckLoginResult()
        val userRepository = UserRepository
        // isLogin is encoded as 0 or 1. User details and dtDistinctId are filled only for a
        // logged-in user; otherwise they stay as constructed.
        if (!userRepository.isLogin()) {
            checkLoginResult.isLogin = 0
        } else {
            checkLoginResult.isLogin = 1
            checkLoginResult.user = User(
                userRepository.isVip2(),
                userRepository.vipEndMillis
            )

            // 用户登录状态, 加载distinctId2（第二代distinctId）
            checkLoginResult.dtDistinctId = InfoUtils.distinctId2
        }

        sendResult(SUCCESS_CODE, checkLoginResult)
    }
}
