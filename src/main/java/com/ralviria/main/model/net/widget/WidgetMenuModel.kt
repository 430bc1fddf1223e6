/*
 * A Gson-mapped, Java-serializable widget menu entry with icon URLs, an id, a name, promotions,
 * tags and display flags. The custom equals and hashCode look only at the two icon URLs, id and
 * name, so copies that differ in promotions, tags or flags match in sets and maps.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WidgetMenuModel(
    @SerializedName("iconSelectUrl")
    val iconSelectUrl: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String?,
    @SerializedName("promotions")
    val promotions: List<Promotion>?,
    @SerializedName("promotionLayout")
    val promotionLayout: Int = 0,
    @SerializedName("showSceneGroupCfgTag")
    val showSceneGroupCfgTag: Boolean?,
    @SerializedName("tags")
    val tags: List<Tag>?,
    @SerializedName("selectAsDefault")
    val selectAsDefault: Boolean = false
) : Serializable {

    // Equality only considers the identifying fields, not promotions, tags or flags.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WidgetMenuModel) {
            return false
        }
        if (iconSelectUrl != other.iconSelectUrl) {
            return false
        }
        if (iconUrl != other.iconUrl) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    /**
     * Hashes the same four fields equals compares, so equal entries always share a hash; null
     * strings count as 0, e.g. all-null strings with id 5 give 0, 0, 5, then 31*5+0 = 155.
     */
    override fun hashCode(): Int {
        var result = iconSelectUrl?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + id
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Pins the serialization version, so changing it stops previously serialized instances
         * from deserializing.
         */
        private const val serialVersionUID = -1442788321516413086L
    }
}
