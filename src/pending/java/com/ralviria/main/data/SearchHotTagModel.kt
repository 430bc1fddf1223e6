/*
 * Hot search tag; the JSON key field becomes text, all values nullable.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

class SearchHotTagModel {

    @SerializedName("style")
    var style: String? = null

    @SerializedName("key")
    var text: String? = null

    @SerializedName("action")
    var action: String? = null
}
