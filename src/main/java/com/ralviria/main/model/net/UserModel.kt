/*
 * Holds the login result from JSON: whether the user is new, the user id and the token.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserModel(
    @SerializedName("newUser")
    val newUser: Boolean,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("token")
    val token: String
) : Serializable
