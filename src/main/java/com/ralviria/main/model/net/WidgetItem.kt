/*
 * Serializable model of one widget entry that links a style id to its group id, with a cover and a
 * vip flag.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 控件单个信息
 */
class WidgetItem : Serializable {
    @SerializedName("cover")
    var cover: String? = null

    @SerializedName("groupId")
    var groupId: Int = 0

    @SerializedName("styleId")
    var styleId: Int = 0

    @SerializedName("vip_widget")
    var vipWidget: Boolean = false

}
