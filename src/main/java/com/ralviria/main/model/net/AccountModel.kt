/*
 * Holds a user account as Gson reads it from JSON, each key mapped to a property by its serialized
 * name. Every property has a default, so a key missing from the response keeps it: state stays
 * Unknown and statics stays null. It derives a login type from the bind flags and prints a
 * readable summary.
 */
package com.ralviria.main.model.net

import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AccountModel : Serializable {
    @SerializedName("id")
    var userId: Int = 0

    @SerializedName("telephone")
    var tel: String = ""

    @SerializedName("nickname")
    var nickName: String = ""

    @SerializedName("createAt")
    var createAt: String = ""

    @SerializedName("updateAt")
    var updateAt: String = ""

    @SerializedName("version")
    var version: Int = 0

    @SerializedName("bindPhone")
    var bindPhone: Boolean = false

    @SerializedName("bindWechat")
    var bindWechat: Boolean = false

    @SerializedName("bindQQ")
    var bindQQ: Boolean = false

    /**
     * Gson matches the status value against the string names on AccountStateType's constants, so
     * "6" becomes Blocked.
     */
    @SerializedName("status")
    var state: AccountStateType = AccountStateType.Unknown

    @SerializedName("avatar")
    var avatar: String = ""

    @SerializedName("statics")
    var statics: StaticsModel? = null

    @SerializedName("vip")
    var isVip: Boolean = false

    @SerializedName("vipEndAt")
    var vipEndAt: String = ""

    @SerializedName("vipEndAtMills")
    var vipEndAtMills: Long = 0

    // Derived from the bound login providers; the stored value is only written by the setter.
    @Ignore
    @AccountType
    var accountType = 0
    get() {
        // The order sets the priority. With bindWechat and bindQQ both true, the result is
        // TYPE_WECHAT (1). With neither set, it is TYPE_PHONE (0), even when bindPhone is false.
        return if (bindWechat) {
            AccountType.TYPE_WECHAT
        } else if (bindQQ) {
            AccountType.TYPE_QQ
        } else {
            AccountType.TYPE_PHONE
        }
    }

    override fun toString(): String {
        // trimMargin cuts each line up to its bar and drops the blank last line. updateAt,
        // version, avatar and statics are not printed.
        return """Account {
            |    createAt:$createAt,
            |    id: $userId,
            |    nickname: $nickName,
            |    state: ${state.name} - ${state.code},
            |    tel: $tel,
            |    bindPhone: $bindPhone,
            |    bindWechat: $bindWechat,
            |    bindQQ: $bindQQ,
            |    isVip: $isVip,
            |    vipEndAt: $vipEndAt,
            |    vipEndAtMillis: $vipEndAtMills
            |}
        """.trimMargin()
    }
}
