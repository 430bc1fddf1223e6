/*
 * Serializable holder of five nullable fields that Gson fills from the JSON keys given; every
 * value, the timestamp included, is kept as a string.
 */
package com.ralviria.main.pay.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WechatOrderModel : Serializable {
    @SerializedName("nonceStr") var nonceStr: String? = null
    @SerializedName("partnerId") var partnerId: String? = null
    @SerializedName("prepayId") var prepayId: String? = null
    @SerializedName("sign") var sign: String? = null
    @SerializedName("timestamp") var timestamp: String? = null
}
