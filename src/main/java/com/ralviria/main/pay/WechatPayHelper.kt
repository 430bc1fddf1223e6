/*
 * Runs a WeChat app payment through one shared helper. pay checks the client and its arguments,
 * then asks PurchaseRepository for an order on the main dispatcher. The returned signing fields go
 * to sendPayRequest, which stores the callback, order id and inventory id and sends a PayReq.
 * WeChat's result arrives later in handleResponse, which relies on that stored state, so it only
 * reports for a request sent through the same instance. A successful result is confirmed with the
 * server before onSuccess, while cancellation and other codes go straight to onFail. The IWXAPI is
 * created once and cached in the companion.
 */
package com.ralviria.main.pay

import android.app.Activity
import android.content.Context
import com.ralviria.main.R
import com.ralviria.main.repo.OrderState
import com.ralviria.main.repo.PurchaseRepository
import com.ralviria.main.util.PageSceneTracker
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WechatPayHelper {

    /**
     * Set by sendPayRequest or setPayCallback and read by handleResponse; while null, results are
     * ignored.
     */
    private var payCallback: PayCallback? = null
    /**
     * Stored for the latest request only, so a newer pay overwrites the ids an older result would
     * report with.
     */
    private var orderId: String? = null
    private var inventoryId: Int? = null

    companion object {
        /**
         * Every caller gets the same INSTANCE, which is how handleResponse sees the state stored
         * by pay.
         */
        fun getInstance(): WechatPayHelper {
            return INSTANCE
        }

        /**
         * Replaces the cached api that obtainApi returns; with null, the next obtainApi creates a
         * new one.
         */
        fun setApi (api: IWXAPI?) {
            this.api = api
        }

        fun setPayCallback(payCallback: PayCallback?) {
            INSTANCE.payCallback = payCallback
        }

        private var api: IWXAPI? = null
        private val INSTANCE: WechatPayHelper = WechatPayHelper()
        private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    }

    private fun sendPayRequest (
        payActivity: Activity,
        inventoryId: Int?,
        orderId: String,
        partnerid: String,
        prepayid: String,
        sign: String,
        noncestr: String,
        timestamp: String,
        payCallback: PayCallback
    ) {
        this.payCallback = payCallback
        this.orderId = orderId
        this.inventoryId = inventoryId

        val tempApi: IWXAPI? = obtainApi(payActivity)

        if (tempApi != null) {
            val wxSdkVersion = tempApi.wxAppSupportAPI
            // 微信客户端支持的 SDK 版本需满足支付要求
            if (wxSdkVersion >= 570425345) {
                val request = PayReq()
                request.appId = WECHAT_APP_ID
                request.partnerId = partnerid
                request.prepayId = prepayid
                // Fixed package value sent alongside the server-provided sign.
                request.packageValue = "Sign=WXPay"
                request.nonceStr = noncestr
                request.timeStamp = timestamp
                request.sign = sign
                tempApi.sendReq(request)
            } else {
                // A client below the required level gets the not-installed message as
                // ThirdPayFail, and no request is sent.
                val errString = payActivity.resources.getString(R.string.wechat_is_not_installed)
                payCallback.onFail(PayChannelType.Wechat, PayCallbackFailStatus.ThirdPayFail, inventoryId.toString(), errString)
            }
        }
    }

    /**
     * Returns the cached api, or creates one for this app id with signature checking on and caches
     * it; the activity is only used for creation.
     */
    fun obtainApi(activity: Activity): IWXAPI? {
        val tempApi = api
        if (tempApi != null) {
            return tempApi
        } else {
            val result = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true)
            api = result
            return result
        }
    }

    /**
     * 处理微信支付结果回调
     */
    fun handleResponse (context: Context, baseResp: BaseResp) {
        // Without a stored callback the response is dropped, including after a success has cleared
        // it.
        val tempCallback = this.payCallback ?: return
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // A missing error string on cancel is replaced with a local message before being
                // reported.
                baseResp.errStr = baseResp.errStr ?: context.getString(R.string.wecaht_pay_cancel_error)
                tempCallback.onFail(PayChannelType.Wechat, PayCallbackFailStatus.ThirdPayCanceled, this.inventoryId?.toString(), baseResp.errStr)
            }
            BaseResp.ErrCode.ERR_OK -> {
                // The server check runs in a new main-thread coroutine, so handleResponse returns
                // before the outcome is known.
                CoroutineScope(Dispatchers.Main).launch {
                    // onPaying comes before the check; isSubscribe is always false on this path.
                    tempCallback.onPaying(PayChannelType.Wechat, false, this@WechatPayHelper.inventoryId?.toString())
                    // Checks the order id that sendPayRequest stored.
                    val payResult = PurchaseRepository.callPayResultCheck(PayChannelType.Wechat, this@WechatPayHelper.orderId)
                    if (payResult) {
                        tempCallback.onSuccess(PayChannelType.Wechat, false, this@WechatPayHelper.inventoryId?.toString())
                    } else {
                        val errorString = context.resources.getString(R.string.pay_server_check_failed)
                        tempCallback.onFail(PayChannelType.Wechat, PayCallbackFailStatus.ThirdPayOkCheckFail, this@WechatPayHelper.inventoryId?.toString(), errorString)
                    }
                }
                // 避免重复回调
                this.payCallback = null
            }
            else -> {
                // Any other error code becomes ThirdPayFail with WeChat's own error string, which
                // may be null.
                tempCallback.onFail(PayChannelType.Wechat, PayCallbackFailStatus.ThirdPayFail, this.inventoryId?.toString(), baseResp.errStr)
            }
        }
    }

    /**
     * The context must be an Activity or the cast throws. Checks run in order: WeChat installed,
     * then all three numbers non-null, then the subscription flag; each failing check calls onFail
     * once and returns.
     */
    fun pay(context: Context, inventoryId: Int?, priceId: Int?, price: Int?, payCallbackInterface: PayCallback, isSubscribe: Boolean) {
        val activity = context as Activity
        // 未安装微信的情况下，提示没有微信
        val temApi = obtainApi(activity)
        if (temApi== null || temApi.isWXAppInstalled == false) {
            val noWechatString = activity.resources.getString(R.string.wechat_pls_install)
            payCallbackInterface.onFail(PayChannelType.Wechat, PayCallbackFailStatus.ThirdPayFail, inventoryId?.toString(), noWechatString)
            return
        }

        if (inventoryId == null || priceId == null || price == null) {
            val errString = activity.resources.getString(R.string.pay_call_param_error)
            payCallbackInterface.onFail(PayChannelType.Wechat, PayCallbackFailStatus.OtherFail, inventoryId?.toString(), errString)
            return
        }

        // Only one-off purchases create an order, and onOrderCreated fires before the pay request
        // is sent.
        if (isSubscribe == false) {
            CoroutineScope(Dispatchers.Main).launch {
                val orderResult = PurchaseRepository.createWechatPayOrder(inventoryId, price)
                PageSceneTracker.vipPlace
                // An OrderState that is neither success nor error ends the coroutine without any
                // callback.
                if (orderResult is OrderState.SuccessState) {
                    payCallbackInterface.onOrderCreated(PayChannelType.Wechat, isSubscribe, inventoryId.toString())
                    this@WechatPayHelper.sendPayRequest(
                        activity, inventoryId, orderResult.orderId, orderResult.orderInfo.partnerId!!,
                        orderResult.orderInfo.prepayId!!, orderResult.orderInfo.sign!!,
                        orderResult.orderInfo.nonceStr!!, orderResult.orderInfo.timestamp!!,
                        payCallbackInterface
                    )
                } else if (orderResult is OrderState.ErrorState) {
                    // An order error is reported as CreateOrderFail with the inventory id.
                    val errString = (context as Activity).resources.getString(R.string.pay_order_sign_not_found)
                    payCallbackInterface.onFail(PayChannelType.Wechat, PayCallbackFailStatus.CreateOrderFail, inventoryId.toString(), errString)
                }
            }
        } else {
            // Subscriptions are not paid through WeChat here; the caller is told so.
            val errString = activity.resources.getString(R.string.pay_call_param_error)
            payCallbackInterface.onFail(PayChannelType.Wechat, PayCallbackFailStatus.OtherFail, inventoryId.toString(), errString)
        }
    }

}
