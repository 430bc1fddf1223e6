/*
 * Holds the settings for a bottom icon on the home screen: start and end strings, a description, a
 * target, a lottie source and a deep link. All of them are nullable, and a cancelable flag is
 * included as well.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HomeBottomIconModel : Serializable {

    @SerializedName("start")
    var start: String? = null

    @SerializedName("end")
    var end: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("target")
    var target: String? = null

    @SerializedName("lottie")
    var lottie: String? = null

    @SerializedName("deeplink")
    var deepLink: String? = null

    /**
     * When the JSON gives no value for cancelable, it stays true.
     */
    @SerializedName("cancelable")
    var cancelable: Boolean = true
}
