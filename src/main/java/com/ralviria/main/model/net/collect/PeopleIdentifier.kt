/*
 * Links a device's duitang_uuid to an optional user id and an optional ny_distinct_id, which
 * defaults to null.
 */
package com.ralviria.main.model.net.collect

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PeopleIdentifier(
        @SerializedName("duitang_uuid")
        var duitangUUID:String,
        @SerializedName("user_id")
        var userId: Int?,

        @SerializedName("ny_distinct_id")
        var dtDistinctId: String? = null

) : Serializable
