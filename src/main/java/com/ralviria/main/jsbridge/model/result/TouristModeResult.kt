/*
 * Gson-mapped tourist-mode result in which every property has a default, so touristModeActive
 * starts as true.
 */
package com.ralviria.main.jsbridge.model.result

import com.google.gson.annotations.SerializedName

data class TouristModeResult(
    @SerializedName("touristModeActive")
    var touristModeActive: Boolean = true,

    @SerializedName("user")
    var user: User? = null,

    @SerializedName("ny_distinct_id")
    var dtDistinctId: String? = null,
)
