/*
 * Carries two ids and an event payload already encoded as a JSON string, which Gson maps to the
 * key event rather than to eventJsonStr.
 */
package com.ralviria.main.pay.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @desc 订单埋点参数
 *
 **/
class OrderTrackParameters : Serializable {
    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("distinctId")
    var distinctId: String? = null

    @SerializedName("event")
    var eventJsonStr: String? = null
}
