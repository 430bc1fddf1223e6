/*
 * Gson-mapped login-check result with an integer login flag, an optional User and a distinct id.
 */
package com.ralviria.main.jsbridge.model.result

import com.google.gson.annotations.SerializedName

class CheckLoginResult {
    @SerializedName("is_login")
    var isLogin: Int = 0

    @SerializedName("user")
    var user: User? = null

    @SerializedName("ny_distinct_id")
    var dtDistinctId: String? = null
}
