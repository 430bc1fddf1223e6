/*
 * Gson-mapped wrapper for a token string that defaults to empty rather than null.
 */
package com.ralviria.main.jsbridge.model.result

import com.google.gson.annotations.SerializedName

data class UserToken(
    @SerializedName("token")
    var token: String = ""
)
