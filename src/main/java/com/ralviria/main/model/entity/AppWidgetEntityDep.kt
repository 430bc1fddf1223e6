/*
 * Adds a nullable list of editable-field keys to the AppWidgetStyle hierarchy. The list is filled
 * from the API's "edit_enable" array, stored in the same-named Room column through
 * ListAnyConverter, and carried through equality, hashing and light copies.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

sealed class AppWidgetEntityDep : AppWidgetStyle() {
    @ColumnInfo(name = "edit_enable")
    @SerializedName(value = "edit_enable")
    @TypeConverters(ListAnyConverter::class)
    var editableList: List<String>? = null

    override fun deserializeApiInner(jsonObj: JsonObject) {
        // A missing key leaves the list null, and each array element is read as a string.
        editableList = jsonObj.get("edit_enable")?.asJsonArray?.map { it.asString }
    }

    override suspend fun deserializeApi(jsonObject: JsonObject) {}
    override fun deserializeLocalInner(jsonObj: JsonObject) {}

    override fun deserializeLocal(jsonObj: JsonObject) {}

    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetEntityDep) return false
        if (!super.equals(other)) return false
        if (editableList != other.editableList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null list hashes as 0, which stays consistent with equals, where two null lists
        // compare equal.
        result = 31 * result + (editableList?.hashCode() ?: 0)
        return result
    }

    override fun lightCopyInner(t: AppWidgetStyle) {
        super.lightCopyInner(t)
        if (t is AppWidgetEntityDep) {
            // The copy goes from this object into t, and t receives the same list instance rather
            // than a copy of it.
            t.editableList = editableList
        }
    }

    companion object {
        private const val serialVersionUID: Long = 6_672_143_523_437_481_956L
    }
}
