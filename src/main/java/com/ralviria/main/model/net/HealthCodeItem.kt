/*
 * Holds one entry with name, icon, user name and two possible destinations, all nullable.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

data class HealthCodeItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("path") val path: String? = null
) {
    /**
     * Returns target if it is present, otherwise path, otherwise an empty string. For example, if
     * target is null and path is "p", the result is "p".
     */
    fun getQrcodeTarget(): String {
        return target ?: path ?: ""
    }
}
