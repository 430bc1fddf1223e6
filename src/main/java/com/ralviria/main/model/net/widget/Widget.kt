/*
 * Serializable Gson model pairing a settings string with an optional template style.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Widget(
    @SerializedName("settings")
    val settings: String?,
    @SerializedName("style")
    val style: TemplateWidgetStyleModel?
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized Widgets readable as long as this value is
         * unchanged.
         */
        private const val serialVersionUID: Long = 439762686322573318
    }
}
