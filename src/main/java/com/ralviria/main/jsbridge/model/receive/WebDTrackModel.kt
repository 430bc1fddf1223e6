/*
 * Tracking request model; batch_list fills list, while name and attributes use their property
 * names as JSON keys.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebDTrackModel(
    val params: Params? = null,
) : ReceiveBase() {
    /**
     * Attribute values and list items stay untyped, so Gson gives back maps, lists, strings,
     * numbers or booleans.
     */
    data class Params(
        val name: String? = null,

        val attributes: Map<String, Any?>? = null,

        @SerializedName("batch_list")
        val list: List<Any?>? = null,
    ) : Serializable
}
