/*
 * A category entry filled by Gson, where the JSON keys name, alias, coverUrl, url and type map to
 * title, alias, coverUrl, target and contentType.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CategoryEntryModel : Serializable {

    @SerializedName("name")
    var title: String = ""
    @SerializedName("alias")
    var alias: String = ""
    @SerializedName("coverUrl")
    var coverUrl: String = ""
    @SerializedName("url")
    var target: String = ""
    @SerializedName("type")
    var contentType: Int = 0
}
