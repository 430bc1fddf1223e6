/*
 * Serializable holder of an order id and a result string; Gson leaves either null when its JSON
 * key is absent.
 */
package com.ralviria.main.pay.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheckPayResultModel : Serializable {
    @SerializedName("orderId") var orderId: String? = null
    @SerializedName(value = "result") var result: String? = null
}
