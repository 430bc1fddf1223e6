package com.ralviria.main.jsbridge.model.result

import com.google.gson.annotations.SerializedName

/**
 * Data of a reply that carries only a message for the page.
 */
class LocalDefaultResult {
    @SerializedName("msg")
    var msg: String? = null
}
