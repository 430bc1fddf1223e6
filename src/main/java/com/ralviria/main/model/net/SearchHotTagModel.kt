/*
 * Holds one hot search tag from JSON: its display text, a style string and the action to run on
 * click.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

class SearchHotTagModel {
    /**
     * 文字
     */
    @SerializedName("key")
    var text: String? = null

    @SerializedName("style")
    var style: String? = null

    /**
     * 点击操作
     */
    @SerializedName("action")
    var action: String? = null
}
