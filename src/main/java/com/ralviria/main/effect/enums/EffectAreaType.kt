/*
 * Three area modes that Gson reads and writes as fill, fit and fillCrop.
 */
package com.ralviria.main.effect.enums

import com.google.gson.annotations.SerializedName

enum class EffectAreaType {
    @SerializedName("fill") Fill,
    @SerializedName("fit") Fit,
    @SerializedName("fillCrop") FillCrop,
}
