/*
 * Six position constants: the two center axes and the four edges.
 */
package com.ralviria.main.effect.enums

enum class EffectPolylinePosition {
    CenterHorizontal,
    CenterVertical,
    Start,
    Top,
    End,
    Bottom,
}
