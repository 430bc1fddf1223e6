/*
 * Pairs a nullable group id with a nullable order, Java-serializable under a fixed
 * serialVersionUID.
 */
package com.ralviria.main.model.net.widget

import java.io.Serializable

data class GroupInfo(
    val groupId: Int? = null,
    val order: Int? = null,
) : Serializable {
    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = -6683858351528301985L
    }
}
