/*
 * Top-level inventory payload for Gson: an id plus lists of InventoryConfigModel and VipTextModel
 * entries, both empty when their keys are absent.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class InventoryApiModel : Serializable {
    companion object {
        private const val serialVersionUID: Long = -3861772919939990613L
    }

    @SerializedName("id")
    var id: String? = null
        /**
         * Outside this class id is read-only; Gson still fills it by reflection.
         */
        private set

    @SerializedName("inventories")
    var inventoryConfigList: MutableList<InventoryConfigModel> = mutableListOf()

    @SerializedName("spaces")
    var vipTextList: MutableList<VipTextModel> = mutableListOf()
}
