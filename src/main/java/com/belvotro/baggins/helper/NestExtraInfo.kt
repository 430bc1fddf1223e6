/*
 * Carries aggregation and nested ad-source details with a price, stored by Gson under the listed
 * names and Java-serializable.
 */
package com.belvotro.baggins.helper

import com.belvotro.baggins.defs.AdSourceSdk
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NestExtraInfo(
    @SerializedName("aggregationAdSource") var aggregationAdSource: AdSourceSdk,
    @SerializedName("aggregationDealId") var aggregationDealId: String?,
    @SerializedName("nestName") var nestName: String?,
    @SerializedName("nestAdSource") var nestAdSource: AdSourceSdk,
    @SerializedName("nestDealId") var nestDealId: String?,
    @SerializedName("price") var price: Int?,
) : Serializable {

    /**
     * Builds a new instance with the same field values; the AdSourceSdk references are shared, not
     * duplicated.
     */
    fun copy(): NestExtraInfo {
        return NestExtraInfo(aggregationAdSource, aggregationDealId, nestName, nestAdSource, nestDealId, price)
    }
}
