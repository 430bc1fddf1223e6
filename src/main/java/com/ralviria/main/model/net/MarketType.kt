/*
 * Market event types. Gson maps each constant to its SerializedName string, for example
 * "download_five" to DownloadFive.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

enum class MarketType {
    @SerializedName("active")
    Active,

    @SerializedName("remain")
    Remain,

    @SerializedName("download")
    Download,

    @SerializedName("download_five")
    DownloadFive,

    @SerializedName("collect")
    Collect,

    @SerializedName("membership")
    Membership
}
