/*
 * Declares the callback a player uses to receive a ready SurfaceTexture.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.renderer

import android.graphics.SurfaceTexture

interface EPlayerInterface {
    fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture)
}
