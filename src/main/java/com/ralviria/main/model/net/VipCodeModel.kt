/*
 * Carries a name, description, count and type read from JSON; Kotlin callers that omit num or type
 * get 0 and 1.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

data class VipCodeModel(
    @SerializedName("desc")
    val desc: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("num")
    val num: Int = 0,

    @SerializedName("type")
    val type: Int = 1,
)
