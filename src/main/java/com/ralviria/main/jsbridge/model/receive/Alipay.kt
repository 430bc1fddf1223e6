/*
 * Gson model for one purchase option; the JSON keys are snake_case, price is a float, and absent
 * fields stay 0 or false.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class Alipay {
    @SerializedName("product_id")
    var productId = 0

    @SerializedName("group_id")
    var groupId = 0

    @SerializedName("price")
    var price = 0f

    @SerializedName("is_subscription")
    var isSubscription = false
}
