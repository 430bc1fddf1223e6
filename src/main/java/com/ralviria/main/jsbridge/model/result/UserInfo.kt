/*
 * Gson-mapped user profile with avatar, numeric id and username, where the id defaults to 0 and
 * the strings to null.
 */
package com.ralviria.main.jsbridge.model.result

import com.google.gson.annotations.SerializedName

class UserInfo {
    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("user_id")
    var userId: Int = 0

    @SerializedName("username")
    var username: String? = null
}
