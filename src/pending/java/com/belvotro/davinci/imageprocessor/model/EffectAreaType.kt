package com.belvotro.davinci.imageprocessor.model

import com.google.gson.annotations.SerializedName

/**
 * Decide the method to handle Bitmap.
 *
 * @property Fill Like a fill model, adjust the image's size to fill the whole view.
 * @property Fit Like a fit model, adjust the image's size to fit the view.
 * @property FillCrop Like a FillCrop model, adjust the image's size to fill the view, and crop the image's region to fit the view's size.
 */
enum class EffectAreaType {
    /**
     * The JSON strings must stay fixed; Gson reads an unknown string as null.
     */
    @SerializedName("fill")
    Fill,
    @SerializedName("fit")
    Fit,
    @SerializedName("fillCrop")
    FillCrop
}
