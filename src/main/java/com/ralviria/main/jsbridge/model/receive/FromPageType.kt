/*
 * Gson maps the JSON strings "0" and "1" to these constants.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

enum class FromPageType {
    @SerializedName("0") GirlFeelingClass,
    @SerializedName("1") VipPurchase
}
