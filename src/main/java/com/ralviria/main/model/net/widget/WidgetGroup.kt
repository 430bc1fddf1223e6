/*
 * Gson model of a named group of widget items with list-style, type and group ids; items stays
 * null when the JSON omits it.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WidgetGroup : Serializable {
    @SerializedName("name")
    var name = ""

    @SerializedName("listStyle")
    var listStyle = 0

    @SerializedName("more")
    var more = false

    @SerializedName("items")
    var items: List<WidgetItem>? = null

    @SerializedName("typeId")
    var typeId = 0

    @SerializedName("groupId")
    var groupId = 0
}
