/*
 * Shared base of the request models; it reads the JSON method key, which defaults to an empty
 * string.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ReceiveBase : Serializable {
    @SerializedName("method")
    var method = ""
}
