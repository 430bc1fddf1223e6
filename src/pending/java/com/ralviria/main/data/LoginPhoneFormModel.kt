/*
 * Phone login form with code and phone fields, both defaulting to empty.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginPhoneFormModel : Serializable {

    @SerializedName("code")
    var code = ""


    @SerializedName("phone")
    var phone = ""
}
