/*
 * Exports decor layers, and saves or restores them as pairs of an item and a point.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

import android.graphics.PointF

interface DecorLayerTransformer <T, R> {
    fun export(): List<R>

    fun restore(decorList: List<Pair<T, PointF>>)

    fun save(): List<Pair<T, PointF>>
}
