/*
 * Gson model for a style-group response holding the list under STYLE_GROUPS.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StyleGroup : Serializable {
    @SerializedName("STYLE_GROUPS")
    var widgetGroups: List<WidgetGroup>? = null
}
