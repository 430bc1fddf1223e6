/*
 * Subclasses map each item position to the GridSize it takes.
 */
package com.belvotro.pagerstaggeredgridlayoutmanager.pagelayout

abstract class GridSizeLookup {
    abstract fun getGridSize(position: Int): GridSize
}
