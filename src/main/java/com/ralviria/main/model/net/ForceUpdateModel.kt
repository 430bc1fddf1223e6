/*
 * Carries the title, description and link for an update prompt, together with the target versions.
 * All are nullable strings read from snake_case JSON.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ForceUpdateModel : Serializable {

    /**
     * The plural key "target_versions" is kept here as one raw string, not parsed into a list.
     */
    @SerializedName("target_versions")
    var targetVersion: String? = null

    @SerializedName("title")
    var title: String? = null
    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("update_link")
    var updateLink: String? = null
}
