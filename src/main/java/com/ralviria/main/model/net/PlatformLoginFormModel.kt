package com.ralviria.main.model.net

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.adapter.EncryptAdapter
import java.io.Serializable

/**
 * 第三方登录
 */
data class PlatformLoginFormModel(
    /**
     * 授权码
     */
    @SerializedName("code")
    @JsonAdapter(EncryptAdapter::class)
    var code: String = ""
) : Serializable
