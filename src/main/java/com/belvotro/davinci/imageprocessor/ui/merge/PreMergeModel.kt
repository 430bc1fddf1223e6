/*
 * Holds one image's path, plus width, height and scale that default to zero.
 */
package com.belvotro.davinci.imageprocessor.ui.merge

data class PreMergeModel(
    var imagePath : String,
    var width: Int = 0,
    var height: Int = 0,
    var scale: Float = 0f
)
