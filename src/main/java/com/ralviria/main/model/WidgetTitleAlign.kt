/*
 * Title positions that Gson reads and writes as the strings "0", "1" and "2", from top to bottom.
 */
package com.ralviria.main.model

import com.google.gson.annotations.SerializedName

enum class WidgetTitleAlign {
	@SerializedName("0")
	Top,

	@SerializedName("1")
	Center,

	@SerializedName("2")
	Bottom
}
