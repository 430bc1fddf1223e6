/*
 * Holds one menu entry from JSON: its display text, deeplink and target. Each is nullable and
 * stays null when its key is missing.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdMenuSelectionModel : Serializable {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("deeplink")
    var deepLink: String? = null

    @SerializedName("target")
    var target: String? = null
}
