/*
 * Pairs a group id with an order; either may be null.
 */
package com.ralviria.main.model.net.standby

import com.google.gson.annotations.SerializedName

data class Mapping(
        @SerializedName("groupId")
        val groupId: Int?,
        @SerializedName("order")
        val order: Int?
)
