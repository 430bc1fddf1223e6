/*
 * Grid footprints as width-by-height cell counts, from 1x1 up to 2x2.
 */
package com.ralviria.main.business.widget.entry.pager

enum class GridSize(val width: Int, val height: Int) {
    Small(1, 1),
    Middle(2, 1),
    Large(2, 2);
}
