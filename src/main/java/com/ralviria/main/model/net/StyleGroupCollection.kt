/*
 * Serializable wrapper that Gson fills with the list of widget groups found under the STYLE_GROUPS
 * key.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 控件整体列表信息
 */
class StyleGroupCollection : Serializable {
    @SerializedName("STYLE_GROUPS")
    var widgetGroups: List<WidgetGroup>? = null

}
