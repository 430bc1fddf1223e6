/*
 * Failure stages that AliPayHelper reports to PayCallback.onFail.
 */
package com.ralviria.main.pay

enum class PayCallbackFailStatus {
  OtherFail,
  CreateOrderFail,
  ThirdPayFail,
  ThirdPayCanceled,
  ThirdPayOkCheckFail
}
