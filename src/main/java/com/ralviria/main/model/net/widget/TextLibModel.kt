/*
 * Gson model of a text library entry whose identity is its id alone, with a nested tag model.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TextLibModel(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String = ""
) : Serializable {
    /**
     * Equality ignores name, so models with id 7 named "a" and "b" are equal and collapse to one
     * in sets; hashCode below matches this.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TextLibModel -> false
            else -> id == other.id
        }
    }
    override fun hashCode() = id.hashCode()

    /**
     * The nested model keeps data-class equality over both id and name.
     */
    data class TagModel(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("name")
        val name: String = ""
    ) : Serializable
}
