/*
 * Holds one country or region's phone number rule as parsed from JSON: its code, short and full
 * names, the rule text and the message to show when a check fails.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PhoneNumberRuleModel : Serializable {
    /**
     * 国家地区的代码
     */
    @SerializedName("code")
    var countryOrRegionCode: String? = null

    /**
     * 简称
     */
    @SerializedName("simpleName")
    var simpleName: String? = null

    /**
     * 校验规则
     */
    @SerializedName("rule")
    var rule: String? = null

    /**
     * 完整名称
     */
    @SerializedName("name")
    var countryOrRegionName: String? = null

    /**
     * 错误时的显示信息
     */
    @SerializedName("message")
    var errorMessage: String? = null
}
