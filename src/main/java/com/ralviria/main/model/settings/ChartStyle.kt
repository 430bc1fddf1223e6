/*
 * Chart styles as stored in JSON: "bar" reads as Bar, "stacked" as Stacked.
 */
package com.ralviria.main.model.settings

import com.google.gson.annotations.SerializedName

enum class ChartStyle {
    @SerializedName("bar")
    Bar,
    @SerializedName("stacked")
    Stacked
}
