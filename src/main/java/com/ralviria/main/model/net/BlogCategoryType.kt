/*
 * Maps JSON category codes to names by @SerializedName; Gson yields null for a code not listed
 * here.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

enum class BlogCategoryType(val code: Int) {
  @SerializedName("0") Unknown(0),
  @SerializedName("1") Wallpaper(1),
  @SerializedName("2") Avatar(2),
  @SerializedName("3") Emoji(3),
  @SerializedName("4") Background(4),
}
