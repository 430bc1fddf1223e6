/*
 * Request model for a navigation bar button, holding its type, icon, title and badge data.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class NavBarButtonParams : ReceiveBase() {
    @SerializedName("params")
    var params: Params? = null

    class Params {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("badge_type")
        var badgeType: String? = null

        @SerializedName("badge_count")
        var badgeCount = 0

        @SerializedName("title")
        var title: String? = null
        /**
         * This field has no SerializedName, so Gson reads it from the JSON key position, the
         * field's own name.
         */
        var position: String? = null
    }
}
