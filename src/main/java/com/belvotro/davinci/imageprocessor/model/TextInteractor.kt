/*
 * Holds a vertex array, scale, rotation, snap and hidden flags and a Bitmap snapshot, plus
 * body-level scale limits, a level, a random uniqueId and an edit state.
 */
package com.belvotro.davinci.imageprocessor.model

import android.graphics.Bitmap
import java.util.UUID

data class TextInteractor(
    @Volatile var transableVertex: FloatArray = FloatArray(8),
    var scale: Float,
    var rotation: Float,
    var snap: Boolean,
    var snapshot: Bitmap,
    var hidden: Boolean
) {
    var level = 0
    var minScale = 0.4F
    var maxScale = 2F

    val uniqueId = UUID.randomUUID().leastSignificantBits.toString()
    var state = DecorState.Normal

    /**
     * Compares only the contents of the vertex array, so items with equal vertices count as equal
     * whatever their other fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TextInteractor

        if (!transableVertex.contentEquals(other.transableVertex)) return false

        return true
    }

    override fun hashCode(): Int {
        return transableVertex.contentHashCode()
    }


}
