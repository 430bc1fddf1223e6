/*
 * Holds three lists of widget grid groups read from the JSON keys groups1, groups2 and groups3;
 * each starts empty, so a key absent from the JSON leaves an empty list.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WidgetSceneModel: Serializable {
    @SerializedName("groups1")
    var headerGroup: List<WidgetGridGroup> = arrayListOf()
    @SerializedName("groups2")
    var tabGroup: List<WidgetGridGroup> = arrayListOf()
    @SerializedName("groups3")
    var themeWidgetGroup: List<WidgetGridGroup> = arrayListOf()
}
