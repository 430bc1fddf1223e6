/*
 * Request model for a media download. Every field defaults to an empty string, including bytes,
 * which arrives as text rather than a number.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class MediaDownloadParams : ReceiveBase() {
    @SerializedName("params")
    var params: Params? = null

    class Params {
        @SerializedName("media_url")
        var mediaUrl = ""

        @SerializedName("mime_type")
        var mimeType = ""

        @SerializedName("bytes")
        var bytes = ""

        @SerializedName("suffix")
        var suffix = ""
    }
}
