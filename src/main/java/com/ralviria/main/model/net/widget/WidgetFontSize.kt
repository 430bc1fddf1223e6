package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the lowercase JSON names; sizeName holds the display label.
 */
enum class WidgetFontSize(val sizeName: String? = null) {
    @SerializedName("small")
    Small(sizeName = "小号"),

    @SerializedName("medium")
    Medium(sizeName = "中号"),

    @SerializedName("large")
    Large(sizeName = "大号")
}
