/*
 * Enum of five placements that Gson maps to lowercase names, so the JSON value "left" becomes
 * Left.
 */
package com.ralviria.main.model.typedef

import com.google.gson.annotations.SerializedName

enum class Alignment {
    @SerializedName("left")
    Left,

    @SerializedName("center")
    Center,

    @SerializedName("right")
    Right,

    @SerializedName("top")
    Top,

    @SerializedName("bottom")
    Bottom,
}
