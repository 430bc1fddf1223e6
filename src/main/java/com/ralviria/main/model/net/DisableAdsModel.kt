/*
 * Lists channels and an app version name read from JSON; both stay null when their keys are
 * absent.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

class DisableAdsModel {

    @SerializedName("channels")
    var channels: List<String>? = null

    @SerializedName("app_version_name")
    var appVerName: String? = null
}
