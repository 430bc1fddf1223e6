/*
 * Lets a filter react to a new output width and height.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter

interface FilterInterface {

    fun doAfterSizeChanged(width: Int, height: Int)
}
