/*
 * Extension helpers that treat PointF as a 2D vector, with angles in radians, and convert colors
 * between GPaint components and Paint. signedAngle, moveTowards and rotateNinety are built on
 * angleBetween and rotatedPointAround.
 */
package com.ralviria.main.effect.helper

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.ColorInt
import com.ralviria.main.effect.models.GPaint
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

private val UNIT_X = PointF(1f, 0f)

private val ORIGIN = PointF(0f, 0f)

fun PointF.angleBetween(v: PointF): Float {
    // The dot product divided by both lengths is the cosine, so acos gives an unsigned angle from
    // 0 to π; a zero-length vector gives NaN.
    return acos((x * v.x + y * v.y) / (this.length() * v.length()))
}

fun PointF.signedAngle(): Float {
    // Negating for y below zero extends the range to (-π, π]; for example, (0,-1) gives -π/2.
    return if (y < 0) {
        -this.angleBetween(UNIT_X)
    } else {
        this.angleBetween(UNIT_X)
    }
}

fun Paint.applyColor(p: GPaint) {
    // Alpha is stored as a fraction, so 0.5 becomes 127.
    this.color = Color.argb((255 * p.paintColorA).toInt(), p.paintColorR, p.paintColorG, p.paintColorB)
}

/**
 * Only v's direction is used; its length is ignored.
 */
fun PointF.moveTowards(v: PointF, distance: Float) {
    val angle = v.signedAngle()
    x += distance * cos(angle)
    y += distance * sin(angle)
}

fun Matrix.rotateMatrix(radians: Float) {
    this.postRotate((radians * 180f / Math.PI).toFloat())
}

fun PointF.rotatedPointAround(pivot: PointF, angle: Float): PointF {
    val rotatedPoint = PointF()
    // For π/2 around the origin, (1,0) maps to about (0,-1).
    rotatedPoint.x = (x - pivot.x) * cos(angle) + (y - pivot.y) * sin(angle) + pivot.x
    rotatedPoint.y = (y - pivot.y) * cos(angle) - (x - pivot.x) * sin(angle) + pivot.y
    return rotatedPoint
}

fun PointF.rotateAroundInPlace(pivot: PointF, angle: Float) {
    // x is kept in oldX because x is overwritten before y is computed.
    val oldX = x
    x = (oldX - pivot.x) * cos(angle) + (y - pivot.y) * sin(angle) + pivot.x
    y = (y - pivot.y) * cos(angle) - (oldX - pivot.x) * sin(angle) + pivot.y
}

fun GPaint.setArgbColor(@ColorInt color: Int) {
    // ushr keeps alpha unsigned; 0x80FF0000 gives A≈0.502, R=255, G=0, B=0.
    paintColorA = (color ushr 24) * 1f / 255
    paintColorR = (color and 0x00FF0000) shr 16
    paintColorG = (color and 0x0000FF00) shr 8
    paintColorB = color and 0x000000FF
}

fun PointF.rotateNinety(): PointF {
    return this.rotatedPointAround(ORIGIN, (Math.PI.toFloat() / 2f))
}
