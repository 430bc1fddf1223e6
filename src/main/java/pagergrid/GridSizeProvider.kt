package pagergrid

import com.ralviria.main.business.widget.entry.pager.GridSize

/**
 * The size, in cells, of the item at each adapter position of a paging grid.
 */
fun interface GridSizeProvider {
    fun getGridSize(position: Int): GridSize
}
