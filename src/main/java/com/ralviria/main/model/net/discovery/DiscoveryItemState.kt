/*
 * Gson reads and writes tip codes "0", "1" and "2" as None, Hot and New.
 */
package com.ralviria.main.model.net.discovery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class DiscoveryItemState : Serializable {
    @SerializedName("0")
    None,

    @SerializedName("1")
    Hot,

    @SerializedName("2")
    New
}
