/*
 * Text alignments that Gson reads and writes as "left", "center" and "right".
 */
package com.ralviria.main.model

import com.google.gson.annotations.SerializedName

enum class WidgetTextAlign {
	@SerializedName("left")
	Left,

	@SerializedName("center")
	Center,

	@SerializedName("right")
	Right
}
