/*
 * Gson-mapped phone number rule for one country or region; the JSON code, name and message fields
 * map to renamed nullable properties, all null when absent.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PhoneNumberRuleModel: Serializable {

    @SerializedName("code")
    var countryOrRegionCode: String? = null

    @SerializedName("name")
    var countryOrRegionName: String? = null

    @SerializedName("simpleName")
    var simpleName: String? = null

    @SerializedName("message")
    var errorMessage: String? = null

    @SerializedName("rule")
    var rule: String? = null
}
