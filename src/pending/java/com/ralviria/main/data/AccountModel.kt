/*
 * An account record that Gson fills from the JSON keys named in each @SerializedName. It is
 * Serializable, so Java serialization can write it.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AccountModel : Serializable {
    @SerializedName("id")
    var userId: Int = 0
    /**
     * The status starts at -1 rather than 0 when it is not set.
     */
    @SerializedName("status")
    var status: Int = -1
    @SerializedName("telephone")
    var tel: String = ""
    @SerializedName("avatar")
    var avatar: String = ""
    @SerializedName("nickname")
    var nickName: String = ""
    /**
     * The VIP end time is kept as the raw server string, and nothing in this class parses it.
     */
    @SerializedName("vipEndAt")
    var vipEndAt: String = ""
    @SerializedName("createAt")
    var createAt: String = ""
    @SerializedName("updateAt")
    var updateAt: String = ""
    @SerializedName("version")
    var version = 0
}
