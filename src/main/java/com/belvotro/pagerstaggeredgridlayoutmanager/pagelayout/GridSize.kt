/*
 * Three fixed sizes, each pairing a width w with a height h.
 */
package com.belvotro.pagerstaggeredgridlayoutmanager.pagelayout

enum class GridSize(val w: Int, val h: Int) {
    Small(1, 1),
    Middle(2, 1),
    Large(2, 2)
}
