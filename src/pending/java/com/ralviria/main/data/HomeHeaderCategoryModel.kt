/*
 * Gson-mapped entry for a home header category, carrying its title, link fields, image URL and
 * color strings, all defaulting to empty strings.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HomeHeaderCategoryModel : Serializable {

    @SerializedName("title")
    var title = ""

    @SerializedName("deeplink")
    var deepLink = ""

    @SerializedName("target")
    var target = ""

    @SerializedName("imageUrl")
    var imageUrl = ""

    @SerializedName("backgroundColor")
    var backgroundColor = ""

    @SerializedName("titleColor")
    var titleColor = ""
}
