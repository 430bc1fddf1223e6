/*
 * Two permission levels; Gson maps NONE to Normal and SVIP to SVip.
 */
package com.ralviria.main.effect.enums

import com.google.gson.annotations.SerializedName

enum class EffectPermissionType {
    @SerializedName("NONE") Normal,
    @SerializedName("SVIP") SVip
}
