package com.ralviria.winston.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Filled by Gson from the JSON keys below; only list can be reassigned from outside this class.
 */
class PageModel<T> : Serializable {

    @SerializedName("limit")
    private var limit: Long = 0

    @SerializedName("more")
    var hasMore: Boolean = false
        private set

    @SerializedName("next")
    var next: Long = 0
        private set

    @SerializedName("results")
    var list: List<T>? = null

    @SerializedName("start")
    var start: Long = 0
        private set

    @SerializedName("total")
    var total: Long = 0
        private set
}
