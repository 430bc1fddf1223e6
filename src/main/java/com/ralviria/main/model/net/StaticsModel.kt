/*
 * Holds a user's counts of collections, downloads and payments, plus VIP remaining time in
 * milliseconds and purchase and expiry times, which stay as raw strings and default to empty.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StaticsModel : Serializable {
    /**
     * 收藏次数
     */
    @SerializedName("blogCollectTotal")
    var blogCollectTotal = 0

    /**
     * 下载次数
     */
    @SerializedName("blogDownloadTotal")
    var blogDownloadTotal = 0

    /**
     * 支付次数
     */
    @SerializedName("payTotal")
    var payTotal = 0

    /**
     * 会员剩余时长（毫秒）
     */
    @SerializedName("vipRemainsMs")
    var vipRemainsMs = 0L

    @SerializedName("vipBuyAt")
    var vipBuyAt: String = ""

    @SerializedName("vipExpireAt")
    var vipExpireAt: String = ""
}
