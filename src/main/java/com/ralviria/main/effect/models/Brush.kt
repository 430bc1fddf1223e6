/*
 * Serializable brush model holding a mutable list of GPaint entries, plus an optional GPaint used
 * as the arrow.
 */
package com.ralviria.main.effect.models

import java.io.Serializable

data class Brush(
    val paints: MutableList<GPaint>,
    val paintsRepeatList: MutableList<Int>?,
    val paintsAutoRotate: Boolean,
    val step: Float,
    val arrow: GPaint?
) : Serializable
