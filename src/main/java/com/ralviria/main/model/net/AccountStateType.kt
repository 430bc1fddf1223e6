/*
 * Maps the server's account status values to named states, and code keeps each numeric value.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

enum class AccountStateType constructor(val code: Int) {
    @SerializedName("-1") Unknown(-1),
    @SerializedName("0") Normal(0),
    @SerializedName("1") Cancelled(1),
    @SerializedName("6") Blocked(6),
    @SerializedName("10") Locked(10)
}
