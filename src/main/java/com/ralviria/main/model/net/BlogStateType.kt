/*
 * Maps JSON status codes 0 and 6 to Block and Normal.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

enum class BlogStateType(val code: Int) {
  @SerializedName("0") Block(0),
  @SerializedName("6") Normal(6)
}
