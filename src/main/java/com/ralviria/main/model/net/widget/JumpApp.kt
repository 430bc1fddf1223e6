/*
 * Describes an app that a widget can jump to by name, key and icon. The companion holds two app
 * key constants and field-name constants that match the JSON keys.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JumpApp(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("icon")
    val icon: String? = null,
) : Serializable {
    companion object {
        const val Alipay = "ALIPAY"
        const val Wechat = "WECHAT"
        const val Default = Alipay

        /**
         * {
         *     name: string
         *     key: string
         *     icon: string
         * }
         */
        const val key_name = "name"
        const val key_key = "key"
        const val key_icon = "icon"

        /**
         * Returns the WECHAT display name only for that key; null, ALIPAY or any other key yields
         * the ALIPAY name, consistent with Default.
         */
        @JvmStatic
        fun getNameByKey(key: String?): String {
            return when (key) {
                Wechat -> "微信"
                else -> "支付宝"
            }
        }
    }
}
