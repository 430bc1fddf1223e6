/*
 * Payment outcome: order info and id on success, or the exception.
 */
package com.ralviria.main.repo

sealed class PaymentResult {

    class PaymentSuccess(val orderInfo: String, val orderId: String) : PaymentResult()

    class PaymentFailure(val exception: Exception) : PaymentResult()
}
