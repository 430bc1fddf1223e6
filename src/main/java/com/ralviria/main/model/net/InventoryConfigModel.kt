/*
 * Maps one inventory config entry from JSON through Gson. It wraps an optional nested
 * InventoryModel together with its ordering, a default-selection flag and display texts. Keys
 * missing from the JSON keep the declared defaults: 0, false, empty strings, or a fixed button
 * text.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class InventoryConfigModel : Serializable {
    @SerializedName("inventory")
    var inventory: InventoryModel? = null

    @SerializedName("inventoryId")
    var inventoryId = 0

    @SerializedName("order")
    var order = 0

    @SerializedName("selectAsDefault")
    var selectAsDefault = false

    @SerializedName("copyWriting")
    var copyWriting = ""

    @SerializedName("createAt")
    var createAt: String = ""

    @SerializedName("discountCopyWriting")
    var discountCopyWriting: String = ""

    /**
     * The JSON key btnCopyWriting lands here, and unlike the other strings it defaults to
     * non-empty text.
     */
    @SerializedName("btnCopyWriting")
    var subscribeCopyWriting: String = "立即订阅"

    @SerializedName("id")
    var id: String = ""

    @SerializedName("inventoryType")
    var inventoryType: String = ""

    @SerializedName("platformType")
    var platformType: String = ""

    @SerializedName("updateAt")
    var updateAt: String = ""

    @SerializedName("versionName")
    var versionName: String = ""

    @SerializedName("versionVal")
    var versionVal: String = ""
}
