/*
 * Serializable Gson model pairing a tag name with its scene groups; both may be null.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tag(
    @SerializedName("name")
    val name: String?,
    @SerializedName("sceneGroups")
    val sceneGroups: List<SceneGroup>?
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized Tags readable as long as this value is
         * unchanged.
         */
        private const val serialVersionUID: Long = 4787095817527575151
    }
}
