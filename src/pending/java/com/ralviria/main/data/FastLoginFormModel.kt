/*
 * A token and appId pair that Gson maps under those same JSON keys.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

class FastLoginFormModel {
    @SerializedName("token")
    var token: String = ""

    @SerializedName("appId")
    var appId: String = ""
}
