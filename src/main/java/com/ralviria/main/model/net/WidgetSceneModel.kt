/*
 * Holds two lists of grid groups read from the groups1 and groups2 keys, and both lists are empty
 * by default.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WidgetSceneModel : Serializable {
    @SerializedName("groups1")
    var headerGroup: List<WidgetGridGroup> = ArrayList()

    @SerializedName("groups2")
    var tabGroup: List<WidgetGridGroup> = ArrayList()

}
