/*
 * Holds one category entry that Gson reads from JSON; any key that is missing leaves its
 * empty-string or zero default.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryEntryModel : Serializable {

    @SerializedName("alias")
    var alias = ""

    @SerializedName("coverUrl")
    var coverUrl: String = ""

    /**
     * The JSON key "name" fills title, and the key "url" below fills target.
     */
    @SerializedName("name")
    var title: String = ""

    @SerializedName("url")
    var target: String = ""

    @SerializedName("type")
    var contentType = 0

}
