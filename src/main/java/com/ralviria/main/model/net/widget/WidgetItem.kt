/*
 * Gson model of one widget entry: cover image URL, a VIP flag read from "vip_widget", and its
 * style and group ids.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WidgetItem : Serializable {
    @SerializedName("cover")
    var cover: String? = null

    @SerializedName("vip_widget")
    var vipWidget = false

    @SerializedName("styleId")
    var styleId = 0

    @SerializedName("groupId")
    var groupId = 0
}
