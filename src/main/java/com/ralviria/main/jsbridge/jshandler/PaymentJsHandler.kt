/*
 * Starts an Alipay or WeChat payment requested by the web page and reports order-tracking data to
 * the backend alongside it. handle parses jsonParams, picks the channel from whichever sub-model
 * is present, and gives this handler to the chosen helper as its PayCallback, so results return
 * through the inherited BasePayJsHandler callbacks. The chosen channel is then passed to
 * sendOderTrackerDataToBackend, which launches an IO coroutine to build and post the tracking
 * payload.
 */
package com.ralviria.main.jsbridge.jshandler

import android.app.Activity
import android.text.TextUtils
import com.belvotro.tyrande.DTracker
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.jsbridge.model.receive.PaymentReceiveModel
import com.ralviria.main.pay.AliPayHelper
import com.ralviria.main.pay.PayCallbackFailStatus
import com.ralviria.main.pay.PayChannelType
import com.ralviria.main.pay.WechatPayHelper
import com.ralviria.main.pay.model.OrderTrackParameters
import com.ralviria.main.repo.PurchaseRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.PageSceneTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 开始支付
 */
class PaymentJsHandler : BasePayJsHandler() {
    class PaymentReceiveTypeToken : TypeToken<PaymentReceiveModel>()

    override fun handle() {
        var paymentChannel: PayChannelType? = null
        /**
         * An unparseable payload returns with no reply to JS and no tracking.
         */
        val paymentReceiveModel = JsonUtils
            .fromJsonTypeSafe<PaymentReceiveModel>(jsonParams, PaymentReceiveTypeToken().type)
            ?: return
        val aliPayModel = paymentReceiveModel.params?.alipay
        val wxPayModel = paymentReceiveModel.params?.wechatPay
        /**
         * Alipay is chosen when both sub-models are present. context must be an Activity in both
         * branches, or the cast throws.
         */
        when {
            aliPayModel != null -> {
                paymentChannel = PayChannelType.Ali
                // The price is scaled by 100 and rounded rather than truncated. 0.29 * 100
                // evaluates to 28.999999999999996 in double arithmetic; roundToInt turns this into
                // 29, where toInt would give 28.
                AliPayHelper.instance.aliPayFull(
                    context as Activity,
                    aliPayModel.productId,
                    aliPayModel.groupId,
                    (aliPayModel.price * 100).roundToInt(),
                    this,
                    aliPayModel.isSubscription
                )
            }
            wxPayModel != null -> {
                paymentChannel = PayChannelType.Wechat
                WechatPayHelper.getInstance().pay(
                    context as Activity,
                    wxPayModel.productId,
                    wxPayModel.groupId,
                    (wxPayModel.price * 100).roundToInt(),
                    this,
                    wxPayModel.isSubscription
                )
            }
            else -> {
                // With neither channel present, the failure goes through onFail with OtherFail,
                // which JS receives as error code 0. paymentChannel stays null, so no tracking is
                // sent.
                onFail(
                    null,
                    PayCallbackFailStatus.OtherFail,
                    null,
                    context?.getString(R.string.login_fail_tip)
                )
            }
        }

        // 为处理订单状态上报后台所需数据
        sendOderTrackerDataToBackend(paymentChannel)
    }

    /**
     * 组装订单实际支付状态及相关信息并发送至后台
     */
    fun sendOderTrackerDataToBackend(paymentChannel: PayChannelType?): Job {
        // The coroutine runs in its own scope, separate from the payment flow, and handle ignores
        // the returned Job.
        return CoroutineScope(Dispatchers.IO).launch {
            // A null channel ends the job before any account data is read.
            paymentChannel ?: return@launch

            val orderTrackerParameters = OrderTrackParameters()
            orderTrackerParameters.distinctId = DTracker.INSTANCE.distinctId
            orderTrackerParameters.accountId = UserRepository.accountModel?.userId?.toString()
            val statics = UserRepository.accountModel?.statics
            val eventPropertyObj = JSONObject()
            eventPropertyObj.put("device_id", DTracker.INSTANCE.deviceId)
            eventPropertyObj.put("acc_pay", statics?.payTotal)
            eventPropertyObj.put("acc_download", statics?.blogDownloadTotal)
            eventPropertyObj.put("acc_blog", statics?.blogCollectTotal)
            // Remaining VIP time is given in days: 172800000 ms / 1000 / 3600 / 24 gives 2. A null
            // here or in the puts above leaves the key out, since JSONObject.put with null removes
            // the mapping.
            eventPropertyObj.put("vip_duration_day", statics?.vipRemainsMs?.let { it / 1000 / 3600 / 24 })
            eventPropertyObj.put("vip_buy_day", statics?.vipBuyAt)
            eventPropertyObj.put("vip_expire_day", statics?.vipExpireAt)
            eventPropertyObj.put("pay_channel", paymentChannel.value.lowercase(Locale.getDefault()))
            val vipPlaceInfo = PageSceneTracker.getVipPlace()
            eventPropertyObj.put("pay_place", vipPlaceInfo.first)
            // pay_place is always written from the first part of the pair. cause_id is added only
            // when the second part is non-empty.
            if (!TextUtils.isEmpty(vipPlaceInfo.second)) {
                eventPropertyObj.put("cause_id", vipPlaceInfo.second)
            }
            eventPropertyObj.put("bundle_id", context?.packageName)
            eventPropertyObj.put("app_version", "3.6.8")
            // The event properties travel as one serialized JSON string inside
            // OrderTrackParameters, not as separate fields.
            orderTrackerParameters.eventJsonStr = eventPropertyObj.toString()
            PurchaseRepository.sendOrderTrackerDataToBackend(orderTrackerParameters)
        }
    }
}
