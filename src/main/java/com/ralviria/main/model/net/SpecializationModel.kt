/*
 * Holds one item of a topic list from JSON: cover, title, optional target address and a numeric id
 * that defaults to 0.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 专题单项模型
 */
class SpecializationModel : Serializable {
    /**
     * 封面
     */
    @SerializedName("cover")
    var cover: String = ""

    /**
     * 标题
     */
    @SerializedName("name")
    var name: String = ""

    /**
     * 跳转目标地址
     */
    @SerializedName("target")
    var target: String? = null

    @SerializedName("id")
    var id: Int = 0
}
