/*
 * Serializable paint model describing an RGBA color and an optional PNG or SVG source with its
 * scale, size and offsets. The Bitmap and Path fields are transient, so Java serialization skips
 * them and they are null after deserialization.
 */
package com.ralviria.main.effect.models

import android.graphics.Bitmap
import android.graphics.Path
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.google.gson.annotations.Expose
import java.io.Serializable

data class GPaint(
  @IntRange(from = 0, to = 255) var paintColorR: Int = 0,
  @IntRange(from = 0, to = 255) var paintColorG: Int = 0,
  @IntRange(from = 0, to = 255) var paintColorB: Int = 0,
  @FloatRange(from = 0.0, to = 1.0) var paintColorA: Float = 1f,

  @Expose @Transient var paintBitmap: Bitmap? = null,
  val paintImage: String? = null,
  @IntRange(from = 0, to = 1) val paintImageType: Int =
    0, // 0是图片png 1是SVG
  val paintScale: Float = 1f,
  val paintShape: PaintShape?,
  @Expose @Transient var svgPath: Path? = null,
  val svg: String?,
  val svgWidth: Int = 0,
  val svgHeight: Int = 0,
  // svg纵向偏移
  val paintOffsetY: Float = 0f,
  val paintOffsetX: Float = 0f,
) : Serializable
