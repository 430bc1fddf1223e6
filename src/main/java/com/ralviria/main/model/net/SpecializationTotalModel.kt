/*
 * Holds a topic with its items; two instances count as equal when their ids match, whatever their
 * item lists hold.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 专题模型
 */
class SpecializationTotalModel : Serializable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("items")
    var items: List<SpecializationModel>? = null

    override fun equals(other: Any?): Boolean {
        if (other !is SpecializationTotalModel) { return false }
        return this.id == other.id
    }

    /**
     * Returns the id so that equal models hash alike.
     */
    override fun hashCode(): Int {
        return id
    }
}
