/*
 * Maps the JSON strings left, center and right to text alignment constants.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName

enum class WidgetTextAlign {
    @SerializedName("left")
    Left,

    @SerializedName("center")
    Center,

    @SerializedName("right")
    Right
}
