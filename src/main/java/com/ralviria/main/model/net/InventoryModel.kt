/*
 * Describes one inventory item as Gson reads it from JSON, with integer prices and counters plus
 * string fields for name, type, status, payment type and timestamps. Keys missing from the JSON
 * leave numbers at 0 and strings empty.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class InventoryModel : Serializable {
    @SerializedName("id")
    var id = 0

    /**
     * Prices are plain Ints, and no unit or scale is applied to them here.
     */
    @SerializedName("marketPrice")
    var marketPrice = 0

    @SerializedName("num")
    var num = 0

    @SerializedName("refundCnt")
    var refundCnt = 0

    @SerializedName("salePrice")
    var salePrice = 0

    @SerializedName("sellCnt")
    var sellCnt = 0

    @SerializedName("version")
    var version = 0

    @SerializedName("createAt")
    var createAt: String = ""

    @SerializedName("desc")
    var desc: String = ""

    @SerializedName("marketingWords")
    var marketingWords: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("payType")
    var payType: String = ""

    @SerializedName("status")
    var status: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("updateAt")
    var updateAt: String = ""
}
