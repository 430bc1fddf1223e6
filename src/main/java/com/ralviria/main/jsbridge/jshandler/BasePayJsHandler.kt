/*
 * Bridges payment outcomes back to the web page. Subclasses pass themselves as the PayCallback to
 * a payment helper. Each callback then answers the pending JS call and also relays the same event
 * to the hosting context when that context is itself a PayCallback.
 */
package com.ralviria.main.jsbridge.jshandler

import android.app.Activity
import com.ralviria.main.pay.PayCallback
import com.ralviria.main.pay.PayCallbackFailStatus
import com.ralviria.main.pay.PayChannelType

abstract class BasePayJsHandler : BaseJsHandler(), PayCallback {
    override fun onFail(type: PayChannelType?, status: PayCallbackFailStatus, thirdPayReturnedMessage: String?, toastMessage: String?) {
        (context as? Activity)?.runOnUiThread {
            // 按失败类型回传错误码
            val code = when (status) {
                PayCallbackFailStatus.ThirdPayOkCheckFail,
                PayCallbackFailStatus.ThirdPayFail -> 2

                // Failure codes sent to JS are 2 for either third-party failure, 3 for
                // cancellation and 0 for anything else. For example, a cancel sends sendError(3,
                // toastMessage).
                PayCallbackFailStatus.ThirdPayCanceled -> 3

                else -> 0
            }
            // The JS reply is posted on the UI thread only when the context is an Activity.
            // Otherwise only the relay below runs.
            sendError(code, toastMessage)
        }
        (context as? PayCallback)?.onFail(type, status, thirdPayReturnedMessage, toastMessage)
    }

    override fun onSuccess(payChannelType: PayChannelType, isVip: Boolean, toastMessage: String?) {
        (context as? Activity)?.runOnUiThread { sendResult(SUCCESS_CODE, null) }
        (context as? PayCallback)?.onSuccess(payChannelType, isVip, toastMessage)
    }

    /**
     * Intermediate states are only relayed to the context. The JS side gets no reply until success
     * or failure.
     */
    override fun onPaying(payChannelType: PayChannelType, isVip: Boolean, toastMessage: String?) {
        (context as? PayCallback)?.onPaying(payChannelType, isVip, toastMessage)
    }

    override fun onOrderCreated(payChannelType: PayChannelType, isVip: Boolean, toastMessage: String?) {
        (context as? PayCallback)?.onOrderCreated(payChannelType, isVip, toastMessage)
    }
}
