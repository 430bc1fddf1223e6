/*
 * Pairs each animation with a display title, an array resource and a vertical offset; only Fan
 * overrides the zero default.
 */
package com.ralviria.main.model.typedef.widget

import androidx.annotation.ArrayRes
import com.ralviria.main.R

enum class AnimeType(val title: String, @ArrayRes val aniArrRes: Int, val offsetY: Float = 0f) {
    Fan("甜品兔子", R.array.super_widget_bundle_rabbit, -0.09f),
    Girl("荡秋千的女孩", R.array.super_widget_bundle_girl),
    Meteor("神秘宇宙", R.array.super_widget_bundle_meteor)
}
