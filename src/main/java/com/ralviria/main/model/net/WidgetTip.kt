/*
 * Tip badge that Gson reads from the values "0", "1" and "2".
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

enum class WidgetTip {
    @SerializedName("0")
    None,

    @SerializedName("1")
    Hot,

    @SerializedName("2")
    New
}
