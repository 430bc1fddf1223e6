/*
 * Serializable font entry pairing a display name, an asset path and a mutable selection flag.
 */
package com.ralviria.main.view.appwidget.dialog

import java.io.Serializable

data class FontItem (
        val fontName: String,
        var isSelected: Boolean = false,
        val ttfPath: String
): Serializable
