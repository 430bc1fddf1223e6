package com.ralviria.main.jsbridge.model.result

import com.google.gson.annotations.SerializedName

/**
 * The reply sent back to the page: status is BaseJsHandler.SUCCESS_CODE or FAILURE_CODE (or a
 * handler's own code), with either data or a message.
 */
class JsCallBackData {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("data")
    var data: Any? = null

    @SerializedName("message")
    var message: String? = null
}
