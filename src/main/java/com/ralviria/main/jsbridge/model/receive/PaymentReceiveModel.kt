/*
 * Payment request model carrying an Alipay or WechatPay option and the page it came from.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class PaymentReceiveModel : ReceiveBase() {
    @SerializedName("params")
    var params: Params? = null

    class Params {
        /**
         * Defaults to VipPurchase when the JSON has no from key.
         */
        @SerializedName("from")
        var from: FromPageType? = FromPageType.VipPurchase

        @SerializedName("alipay")
        var alipay: Alipay? = null

        @SerializedName("wechat")
        var wechatPay: WechatPay? = null
    }
}
