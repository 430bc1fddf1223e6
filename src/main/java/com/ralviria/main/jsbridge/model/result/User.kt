/*
 * Gson-mapped VIP flag and end time, defaulting to false and 0 when unset.
 */
package com.ralviria.main.jsbridge.model.result

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("vip")
    val vip: Boolean = false,

    @SerializedName("vip_end_at_mills")
    val vipEndAtMills: Long = 0,
)
