package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName

/**
 * Maps the JSON values 0, 1 and 2 to Top, Center and Bottom title positions.
 */
enum class WidgetTitleAlign {
    @SerializedName("0")
    Top,

    @SerializedName("1")
    Center,

    @SerializedName("2")
    Bottom
}
