/*
 * Holds one share link string per sharing channel, read from and written to JSON by Gson under the
 * keys in each SerializedName.
 */
package com.belvotro.sylvanas.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ShareLinksInfo constructor(
        @Expose @SerializedName("qzone") var qzone: String = "",
        @Expose @SerializedName("qq") var qq: String = "",
        @Expose @SerializedName("sms") var sms: String = "",
        @Expose @SerializedName("weixinpengyouquan") var weixinpengyouquan: String = "",
        @Expose @SerializedName("weixin") var weixin: String = "",
        @Expose @SerializedName("weibo") var weibo: String = "",
        @Expose @SerializedName("system") var system: String = "",
        @Expose @SerializedName("common") var common: String = "",
        @Expose @SerializedName("tiktok") var tiktok: String = ""
) : Serializable
