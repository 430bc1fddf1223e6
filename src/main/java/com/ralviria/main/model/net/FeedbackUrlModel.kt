/*
 * Holds three nullable strings under the JSON keys app, ugc and search; each stays null when its
 * key is missing.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeedbackUrlModel : Serializable {

    @SerializedName("app")
    var app: String? = null

    @SerializedName("ugc")
    var ugc: String? = null

    @SerializedName("search")
    var search: String? = null

}
