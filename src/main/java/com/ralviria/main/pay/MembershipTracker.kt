/*
 * Reports a membership purchase event. The five fields are gathered in an ArrayMap, serialized
 * with toJson and sent through DTrace under VIP / MEMBERSHIP. An empty string is sent if
 * serialization yields null.
 */
package com.ralviria.main.pay

import android.content.Context
import androidx.collection.ArrayMap
import com.belvotro.tyrande.DTrace
import com.ralviria.main.util.toJson

/**
 * 上报会员购买相关的统计事件
 */
object MembershipTracker {
    fun trackEvent(context: Context, type: PayChannelType?, action: String?, goodId: String?, referer: String?, refererExt: String?) {
        val arrayMap = ArrayMap<String, String?>()
        arrayMap["action"] = action
        arrayMap["good_id"] = goodId
        arrayMap["referer"] = referer
        arrayMap["referer_ext"] = refererExt
        // A null channel type still stores the pay_channel key, with a null value.
        arrayMap["pay_channel"] = type?.value
        DTrace.event(context, "VIP", "MEMBERSHIP", arrayMap.toJson() ?: "")
    }
}
