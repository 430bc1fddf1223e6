/*
 * Tells the web page whether tourist mode applies, sending a TouristModeResult with SUCCESS_CODE
 * in every case.
 */
package com.ralviria.main.jsbridge.jshandler

import com.ralviria.main.jsbridge.model.result.TouristModeResult
import com.ralviria.main.jsbridge.model.result.User
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils

/**
 * 检查用户游客模式状态
 */
class TouristModeJsHandler : BaseJsHandler() {
    override fun handle() {
        val touristModeResult = TouristModeResult()
        val userRepository = UserRepository
        // A logged-in user marks tourist mode inactive and adds VIP details and dtDistinctId.
        // Otherwise the result is sent as constructed, so touristModeActive keeps its initial
        // value.
        if (userRepository.isLogin()) {
            touristModeResult.touristModeActive = false
            touristModeResult.user = User(
                userRepository.isVip2(),
                userRepository.vipEndMillis
            )

            // 用户登录状态, 加载distinctId2（第二代distinctId）
            touristModeResult.dtDistinctId = InfoUtils.distinctId2
        }

        sendResult(SUCCESS_CODE, touristModeResult)
    }

    companion object
}
