/*
 * Holds a theme author's avatar, name and link, each a nullable string read from JSON.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThemeAuthorInfoModel : Serializable {
    /**
     * 作者头像
     */
    @SerializedName("avatar")
    var avatar: String? = null

    /**
     * 作者名字
     */
    @SerializedName("name")
    var name: String? = null

    /**
     * 跳转信息
     */
    @SerializedName("link")
    var link: String? = null
}
