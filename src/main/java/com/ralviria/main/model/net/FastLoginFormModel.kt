/*
 * Carries an app id and a token as a serializable data class, with empty-string defaults.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FastLoginFormModel(
    @SerializedName("appId") var appId: String = "",
    @SerializedName("token") var token: String = ""
) : Serializable
