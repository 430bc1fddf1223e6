/*
 * Pairs an icon with a text read from JSON; either may be null.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

data class VipBenefit(
    @SerializedName("icon")
    val icon: String?,

    @SerializedName("text")
    val text: String?
)
