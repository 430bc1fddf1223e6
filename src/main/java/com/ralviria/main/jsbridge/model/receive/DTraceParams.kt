/*
 * Request model whose params carry a name and a string-to-string attribute map; either stays null
 * when the JSON leaves it out.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class DTraceParams : ReceiveBase() {
    @SerializedName("params")
    var params: Params? = null

    class Params {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("attributes")
        var attributes: Map<String, String>? = null
    }
}
