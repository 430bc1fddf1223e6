/*
 * Declares a callback through which the producer hands over one captured pixel frame.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import com.belvotro.davinci.imageprocessor.ui.opengl.model.PixelBuffer

interface PixelSnapshotListener {

    fun onSnapshot(buf: PixelBuffer)
}
