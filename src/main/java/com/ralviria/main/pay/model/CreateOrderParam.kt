/*
 * Serializable holder of four nullable order fields under the given JSON keys; a default Gson
 * skips null fields, so unset ones are left out of the JSON entirely.
 */
package com.ralviria.main.pay.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreateOrderParam : Serializable {
    @SerializedName(value = "userId")
    var userId: Int? = null

    @SerializedName(value = "inventoryId")
    var inventoryId: Int? = null

    @SerializedName(value = "salePrice")
    var salePrice: Int? = null

    @SerializedName(value = "finalOrderId")
    var finalOrderId: String? = null
}
