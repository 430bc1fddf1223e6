/*
 * Request model for an upload, holding count limits, a minimum width, a hint and the upload type.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class UploadJsParams : ReceiveBase() {
    @SerializedName("params")
    var params: Params? = null

    class Params {
        @SerializedName("upload_type")
        var uploadType: String? = null

        @SerializedName("min_count")
        var minCount = 0

        @SerializedName("max_count")
        var maxCount = 0

        @SerializedName("min_width")
        var minWidth = 0

        @SerializedName("hint")
        var hint: String? = null

        /**
         * This flag is an integer rather than a boolean and stays 0 when the key is absent.
         */
        @SerializedName("disable_local")
        var disableLocal = 0
    }
}
