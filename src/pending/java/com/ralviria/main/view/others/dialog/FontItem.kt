/*
 * Holds one font choice: its display name, selection flag and asset path.
 */
package com.ralviria.main.view.others.dialog

import java.io.Serializable

data class FontItem(
    var fontName: String,
    var isSelected: Boolean = false,
    var ttfPath: String
) : Serializable
