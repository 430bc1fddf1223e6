/*
 * A scene group from the standby menu JSON, holding its styles and suits, that also acts as a list
 * row: through MultiItemEntity a multi-type adapter reads its item type.
 */
package com.ralviria.main.model.net.standby

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.standby.StandbyStyle
import com.chad.library.adapter.base.entity.MultiItemEntity

data class SceneGroup(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("show_name")
        var showName: Boolean?,
        @SerializedName("styles")
        val styles: List<StandbyStyle>?,
        @SerializedName("suits")
        val suits: List<Suit>?,
        @SerializedName("target")
        val target: String?,
        @SerializedName("type")
        val type: Int?
) : MultiItemEntity {
    /**
     * Every SceneGroup reports the same type, so all share one row layout.
     */
    override val itemType: Int
        get() = VIEW_TYPE

    companion object {
        /**
         * Must differ from the other item types registered with the same adapter.
         */
        const val VIEW_TYPE = 666
    }
}
