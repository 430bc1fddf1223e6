/*
 * Holds the text and count limits for a dialog ad, read from snake_case JSON keys.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DialogAdModel : Serializable {

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("init_download_count")
    var initDownloadCount = 0

    @SerializedName("download_count_per_ad")
    var downloadCountPerAd = 0

    /**
     * If the JSON omits this key, the limit stays at 3.
     */
    @SerializedName("max_ad_count_per_day")
    var maxAdCountPerDay = 3
}
