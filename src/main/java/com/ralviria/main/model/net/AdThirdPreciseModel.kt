/*
 * Carries tuning values from JSON. Most are kept as raw strings with empty defaults, and only
 * ad_time_gap is read as an integer, 0 when missing.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdThirdPreciseModel : Serializable {
    @SerializedName("ad_places")
    var adPlaces = ""

    @SerializedName("ad_show_nums")
    var adShowNums = ""

    @SerializedName("ad_click_nums")
    var adClickNums = ""

    @SerializedName("ad_time_gap")
    var adTimeGap = 0

    @SerializedName("ad_asyncs")
    var adAsyncs = ""
}
