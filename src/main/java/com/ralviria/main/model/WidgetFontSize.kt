/*
 * Font sizes that Gson reads and writes as "small", "medium" and "large".
 */
package com.ralviria.main.model

import com.google.gson.annotations.SerializedName

enum class WidgetFontSize {
	@SerializedName("small")
	Small,

	@SerializedName("medium")
	Medium,

	@SerializedName("large")
	Large
}
