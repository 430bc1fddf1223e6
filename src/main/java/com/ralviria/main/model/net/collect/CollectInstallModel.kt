/*
 * Install-report body that pairs this device's duitang_uuid and oaid with shushu_token, referral,
 * landing-page details, tags and mdt_shared. Every field is nullable, and only duitanguid is
 * read-only after construction.
 */
package com.ralviria.main.model.net.collect

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CollectInstallModel(
        //本设备唯一id
        @SerializedName("duitang_uuid")
        val duitanguid: String?,

        @SerializedName("oaid")
        var oaid: String?,

        @SerializedName("shushu_token")
        var shushuToken : String?,

        @SerializedName("refer1")
        var refer1: String?,

        @SerializedName("page_type")
        var pageType: String?,

        @SerializedName("page_name")
        var pageName : String?,

        @SerializedName("page_resource_id")
        var pageResourceId:String?,

        @SerializedName("tags")
        var tags: List<String>?,

        @SerializedName("mdt_shared")
        var mdtShared: String?,

) : Serializable
