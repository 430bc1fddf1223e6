package com.ralviria.main.effect.models

/**
 * Callback invoked when the drawing state is changed.
 */
interface OnDrawingListener {

    /**
     * Will be called as soon as the drawing status changed.
     *
     * @param isDrawing the current drawing status
     */
    fun onDraw(isDrawing: Boolean)
}
