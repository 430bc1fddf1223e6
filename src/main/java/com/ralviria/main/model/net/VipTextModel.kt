/*
 * Holds a spacing number and four texts read from camelCase JSON keys; any key left out keeps 0 or
 * the empty string.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VipTextModel : Serializable {
    @SerializedName("space")
    var space = 0

    @SerializedName("notLoggedInText")
    var notLoggedInText = ""

    @SerializedName("notPaidText")
    var notPaidText = ""

    @SerializedName("expiredText")
    var expiredText = ""

    @SerializedName("vipText")
    var vipText = ""
}
