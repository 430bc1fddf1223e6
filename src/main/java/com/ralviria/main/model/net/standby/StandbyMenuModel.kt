/*
 * One standby menu from the server, with version bounds, order and status, nesting its SceneGroup
 * list under scene_groups.
 */
package com.ralviria.main.model.net.standby

import com.google.gson.annotations.SerializedName

/**
 * Only createAt and id have defaults, so Kotlin emits no no-argument constructor; Gson then skips
 * the constructor, and missing keys stay null.
 */
data class StandbyMenuModel(
        @SerializedName("create_at")
        val createAt: String? = null,
        @SerializedName("id")
        val id: Int? = 0,
        @SerializedName("max_version")
        val maxVersion: String?,
        @SerializedName("min_version")
        val minVersion: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("order")
        val order: Int?,
        @SerializedName("scene_groups")
        val sceneGroups: List<SceneGroup>?,
        @SerializedName("standby_type")
        val standbyType: Int?,
        @SerializedName("status")
        val status: Int?,
        @SerializedName("update_at")
        val updateAt: String?
)
