/*
 * Holds one header category entry read from JSON by Gson. Every field is a String that defaults to
 * empty, so any key missing from the payload stays empty.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HomeHeaderCategoryModel : Serializable {

    @SerializedName("title")
    var title: String = ""

    @SerializedName("deeplink")
    var deepLink: String = ""

    @SerializedName("target")
    var target: String = ""

    @SerializedName("imageUrl")
    var imageUrl: String = ""

    @SerializedName("backgroundColor")
    var backgroundColor: String = ""

    @SerializedName("titleColor")
    var titleColor: String = ""
}
