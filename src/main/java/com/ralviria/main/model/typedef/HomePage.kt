/*
 * Enum of five home pages that Gson reads and writes by snake_case names such as "discovery_list".
 */
package com.ralviria.main.model.typedef

import com.google.gson.annotations.SerializedName

enum class HomePage {
    @SerializedName("pic_home")
    PicHome,

    @SerializedName("discovery_list")
    DiscoveryList,

    @SerializedName("widget_channel")
    WidgetChannel,

    @SerializedName("theme_channel")
    ThemeChannel,

    @SerializedName("my")
    My
}
