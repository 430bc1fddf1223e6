/*
 * Result of creating a WeChat order: the order info with its id, or the exception.
 */
package com.ralviria.main.repo

import com.ralviria.main.pay.model.WechatOrderModel

sealed class OrderState {
    class SuccessState(val orderInfo: WechatOrderModel, val orderId: String) : OrderState()
    class ErrorState(val e: Exception) : OrderState()
}
