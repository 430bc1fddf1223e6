package com.ralviria.winston.model

import com.google.gson.annotations.SerializedName
import com.ralviria.winston.ResponseStatus
import java.io.Serializable

/**
 * The server's envelope: {"status": 1, "message": "", "data": …}; status takes the values of ResponseStatus.
 */
class ResponseModel<T> : Serializable {

    @ResponseStatus
    @SerializedName("status")
    var status: Int = ResponseStatus.FAIL

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null
}
