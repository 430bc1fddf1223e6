/*
 * Bundles a frame's timestamp, its index and the last index for frameAvailable.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.model

data class DrainFrameInfo(
    val duration: Long,
    val frameIndex: Int,
    val lastFrameIndex: Int
)
