/*
 * Groups placement settings read from JSON under coded keys. ap_040 parses into DialogAdModel, the
 * rest into BaseAdModel, and a missing key leaves null.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdRewardModel : Serializable {
    @SerializedName("ap_034")
    var ap034: BaseAdModel? = null

    @SerializedName("ap_040")
    var ap040: DialogAdModel? = null

    @SerializedName("ap_042")
    var ap042: BaseAdModel? = null

    @SerializedName("ap_046")
    var ap046: BaseAdModel? = null

    @SerializedName("ap_047")
    var ap047: BaseAdModel? = null
}
