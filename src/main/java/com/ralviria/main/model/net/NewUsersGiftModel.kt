package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 新用户优惠
 */
class NewUsersGiftModel(
    /**
     * ID
     */
    @SerializedName("id")
    val id: Long = 0,

    /**
     * 时长
     */
    @SerializedName("duration")
    val duration: Long = 0,

    /**
     * 标题
     */
    @SerializedName("title")
    val title: String = "",

    /**
     * 子标题
     */
    @SerializedName("subTitle")
    val subTitle: String = "",

    /**
     * 背景图
     */
    @SerializedName("backgroundUrl")
    val backgroundUrl: String? = null,

    /**
     * 营销配置
     */
    @SerializedName("vipMarketingUrl")
    val vipMarketingUrl: String? = null,
) : Serializable
