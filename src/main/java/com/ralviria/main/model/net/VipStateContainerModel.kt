/*
 * Holds four pairs of title and button text, keyed in JSON by the prefixes vip, vip_expired,
 * none_vip and not_login. Every field is nullable and stays null when its key is absent, since the
 * no-argument constructor starts each at null.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VipStateContainerModel : Serializable {
    @SerializedName("vip_title_txt")
    var vipTitleTxt: String? = null

    @SerializedName("vip_btn_txt")
    var vipBtnTxt: String? = null

    @SerializedName("vip_expired_title_txt")
    var vipExpiredTitleTxt: String? = null

    @SerializedName("vip_expired_btn_txt")
    var vipExpiredBtnTxt: String? = null

    @SerializedName("none_vip_title_txt")
    var noneVipTitleTxt: String? = null

    @SerializedName("none_vip_btn_txt")
    var noneVipBtnTxt: String? = null

    @SerializedName("not_login_title_txt")
    var notLoginTitleTxt: String? = null

    @SerializedName("not_login_btn_txt")
    var notLoginBtnTxt: String? = null
}
