/*
 * Gives the layer filters the decoration layers for a dynamic type, and receives a bitmap together
 * with its layer when a layer is edited.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter

import android.graphics.Bitmap
import com.belvotro.davinci.imageprocessor.model.DecorLayer
import com.belvotro.davinci.imageprocessor.model.DynamicTypes

interface DecorLayerSupplierInterface {
    fun decors(type :DynamicTypes):List<DecorLayer>

    fun onEdit(bitmap: Bitmap, decorLayer: DecorLayer)
}
