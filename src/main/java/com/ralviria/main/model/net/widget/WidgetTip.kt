package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Maps the JSON values 0, 1 and 2 to None, Hot and New tip badges.
 */
enum class WidgetTip : Serializable {
    @SerializedName("0")
    None,

    @SerializedName("1")
    Hot,

    @SerializedName("2")
    New
}
