/*
 * Request model read by OpenUrlHandler. url picks the route, landing_page is the fallback web
 * address, and data is any JSON value passed on to the new page.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class OpenUrlParams : ReceiveBase() {
    @SerializedName("params")
    var params: Params? = null

    class Params {
        @SerializedName("type")
        var type = ""

        @SerializedName("url")
        var url = ""

        @SerializedName("data")
        var data: Any? = null

        @SerializedName("landing_page")
        var landingPage = ""
    }
}
