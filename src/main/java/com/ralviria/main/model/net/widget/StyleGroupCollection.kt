/*
 * Gson target holding the widget group list read from STYLE_GROUPS.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StyleGroupCollection : Serializable {
    @SerializedName("STYLE_GROUPS")
    var widgetGroups: List<WidgetGroup>? = null
}
