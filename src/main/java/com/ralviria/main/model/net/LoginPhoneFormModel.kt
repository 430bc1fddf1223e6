/*
 * Login form holding a phone number and a code. Gson writes and reads each field through
 * EncryptAdapter instead of as a plain string.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.adapter.EncryptAdapter

import java.io.Serializable

data class LoginPhoneFormModel(
    @SerializedName("code")
    @JsonAdapter(EncryptAdapter::class)
    var code: String = "",

    @SerializedName("phone")
    @JsonAdapter(EncryptAdapter::class)
    var phone: String = ""
) : Serializable
