/*
 * Runs an Alipay purchase from input checks to server verification, reporting each stage through
 * PayCallback. aliPayFull rejects missing parameters and subscriptions. It then asks
 * PurchaseRepository for an order in a coroutine on the main dispatcher and passes the order
 * string to callAliPay, which opens the Alipay SDK payment. Only result codes 9000, 8000 and 6004
 * reach the server check of the raw result; every other code ends in a cancel or failure callback.
 */
package com.ralviria.main.pay

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.ralviria.main.R
import com.ralviria.main.pay.model.AliPayResult
import com.ralviria.main.repo.PaymentResult
import com.ralviria.main.repo.PurchaseRepository
import com.ralviria.main.util.PageSceneTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AliPayHelper {

    fun aliPayFull(
        context: Context,
        inventoryId: Int?, productId: Int?,
        price: Int?,
        payCallbackInterface: PayCallback,
        isSubscribe: Boolean,
    ) {
        // Any null stops the flow before an order exists; if inventoryId is the null one, the
        // callback receives the text "null" as its id.
        if (inventoryId == null || productId == null ||
            price == null
        ) {
            payCallbackInterface.onFail(
                PayChannelType.Ali, PayCallbackFailStatus.OtherFail,
                inventoryId.toString(),
                context.resources.getString(R.string.pay_call_param_error),
            )
            return
        }

        // Subscriptions are not paid through Alipay here; the caller is told so and no order is
        // created.
        if (isSubscribe) {
            payCallbackInterface.onFail(
                PayChannelType.Ali, PayCallbackFailStatus.OtherFail,
                inventoryId.toString(),
                context.resources.getString(R.string.pay_call_param_error),
            )
            return
        }

        // Callbacks from this coroutine run on the main thread, because it resumes on
        // Dispatchers.Main after each suspend call.
        CoroutineScope(Dispatchers.Main).launch {
            val resResponse = PurchaseRepository.createAliPayOrder(inventoryId, price)
            // Runs for both outcomes, before the result is examined.
            PageSceneTracker.onOrderResponse()
            when (resResponse) {
                is PaymentResult.PaymentFailure -> {
                    payCallbackInterface.onFail(
                        PayChannelType.Ali, PayCallbackFailStatus.CreateOrderFail,
                        inventoryId.toString(),
                        context.resources.getString(R.string.pay_order_sign_not_found)
                    )
                }
                is PaymentResult.PaymentSuccess -> {
                    // The caller learns that the order exists before the SDK page opens;
                    // callAliPay needs an Activity, so the context passed in must be one.
                    payCallbackInterface.onOrderCreated(PayChannelType.Ali, isSubscribe, inventoryId.toString())
                    callAliPay(
                        context as Activity,
                        inventoryId,
                        resResponse.orderId,
                        resResponse.orderInfo,
                        payCallbackInterface
                    )
                }
            }
        }
    }

    /**
     * 调用支付宝支付 并回调结果信息
     */
    private suspend fun callAliPay(
        activity: Activity,
        inventoryId: Int,
        orderId: String,
        orderInfo: String,
        payCallbackInterface: PayCallback,
    ) {
        //参数中的第二个参数设置为true  点击物理返回键的时候支付界面自动关闭
        //如果设置为false 则支付界面点击支付宝返回按钮后才能通过你监听的物理返回键返回你所写的界面
        val result = PayTask(activity).payV2(orderInfo, true)

        // The server later checks the string form of this parsed result, not the raw map.
        val aliPayResult = AliPayResult(result)
        //返回的result参数不能在客户端校验 需要在后台接口传入服务器进行验证
        val aliPayResultStr = aliPayResult.toString()

        val resultStatus = aliPayResult.resultStatus
        //9000、8000、6004 继续交由后台校验
        if (!resultStatus.equals("9000")
            && !resultStatus.equals("8000")
            && !resultStatus.equals("6004")
        ) {
            // For example, 6001 reports ThirdPayCanceled and any other unlisted code reports
            // ThirdPayFail; in neither case is the server called.
            if (resultStatus.equals("6001")) {
                //用户点击取消
                payCallbackInterface.onFail(
                    PayChannelType.Ali,
                    PayCallbackFailStatus.ThirdPayCanceled, inventoryId.toString(),
                    activity.resources.getString(R.string.pay_canceled)
                )
            } else {
                payCallbackInterface.onFail(
                    PayChannelType.Ali,
                    PayCallbackFailStatus.ThirdPayFail, inventoryId.toString(),
                    activity.resources.getString(R.string.pay_ali_pay_failed)
                )
            }
            return
        }
        // Passes false where aliPayFull passed isSubscribe, which is always false by this point,
        // so the caller can show a pending state while the server check runs.
        payCallbackInterface.onPaying(PayChannelType.Ali, false, inventoryId.toString())
        val checkPassed = PurchaseRepository.callPayResultCheck(
            PayChannelType.Ali, orderId, aliPayResultStr
        )
        // Only a passing server check yields onSuccess; an SDK 9000 on its own does not.
        if (checkPassed) {
            payCallbackInterface.onSuccess(PayChannelType.Ali, false, inventoryId.toString())
        } else {
            payCallbackInterface.onFail(
                PayChannelType.Ali,
                PayCallbackFailStatus.ThirdPayOkCheckFail, inventoryId.toString(),
                activity.resources.getString(R.string.pay_server_check_failed)
            )
        }
    }

    companion object {
        /**
         * AliPayHelper holds no fields, so payments started through this single instance share no
         * state.
         */
        val instance = AliPayHelper()
    }

}
