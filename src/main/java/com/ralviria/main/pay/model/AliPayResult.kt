/*
 * Turns a raw string map into three named fields and renders them back as JSON.
 */
package com.ralviria.main.pay.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AliPayResult(rawResult: Map<String, String>) : Serializable {

    @SerializedName("resultStatus")
    var resultStatus: String? = null

    @SerializedName("result")
    var result: String? = null

    @SerializedName("memo")
    var memo: String? = null

    /**
     * Only the three exact keys are copied, compared case-sensitively; any other key is ignored,
     * and a missing key leaves its field null.
     */
    init {
        for (key in rawResult.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult[key]
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult[key]
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult[key]
            }
        }
    }

    /**
     * Gson writes the three fields under their annotated names; rawResult is only a constructor
     * parameter and not a stored field, so it never appears in the output.
     */
    override fun toString(): String {
        return Gson().toJson(this, AliPayResult::class.java)
    }

}
