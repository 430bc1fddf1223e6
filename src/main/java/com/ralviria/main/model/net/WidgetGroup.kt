/*
 * Serializable model of one widget group as Gson reads it: its id, type, list style, a more flag
 * and its items, with name defaulting to empty.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 控件组信息
 */
class WidgetGroup : Serializable {
    @SerializedName("groupId")
    var groupId: Int = 0

    @SerializedName("items")
    var items: List<WidgetItem>? = null

    @SerializedName("listStyle")
    var listStyle: Int = 0

    @SerializedName("more")
    var more: Boolean = false

    @SerializedName("name")
    var name: String = ""

    @SerializedName("typeId")
    var typeId: Int = 0

}
