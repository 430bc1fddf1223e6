package com.ralviria.main.business.widget.entry.pager;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import pagergrid.GridSizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页布局：把大小不一的 Item 按页排入固定行列数的网格中。
 */
public class PagerStaggeredGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Orientation of this manager: 1 scrolls horizontally, 0 scrolls vertically.
     */
    public @interface OrientationType {
    }

    /**
     * canScrollHorizontally() is true only for 1 and canScrollVertically() only for 0, so any
     * other value scrolls in neither direction.
     */
    @OrientationType
    public int orientation;

    /**
     * Set in onAttachedToWindow; smoothScrollToPage and scrollToPage do nothing while it is null.
     */
    public RecyclerView recyclerView;

    /**
     * 已经通知过可见范围的页码。
     */
    public final List<Integer> loadedPages = new ArrayList<>();

    /**
     * 横向布局时，水平偏移量。
     */
    public int offsetX = 0;

    /**
     * 纵向布局时，垂直偏移量。
     */
    public int offsetY = 0;

    /**
     * 保存每一页对应的 Item 位置。一页中包含了多个 Item ，为了方便适配器和布局管理器滚动，
     * 我们选择每一页的第一个 Item 作为其位置的索引。
     */
    public SparseArray<Integer> pageStartIndices = new SparseArray<>();

    /**
     * 单元格宽度。
     */
    public int cellWidth = 0;

    /**
     * 单元格高度。
     */
    public int cellHeight = 0;

    /**
     * 预先测量子视图时已占用的宽度。
     */
    public int childWidthSpec = 0;

    /**
     * 预先测量子视图时已占用的高度。
     */
    public int childHeightSpec = 0;

    /**
     * Must be set before the first layout: computeItemRects and layoutItem ask it for the size, in
     * cells, of every adapter position.
     */
    public GridSizeProvider sizeProvider;

    /**
     * 最大水平偏移量，即 {@link #offsetX} 的边界值。
     */
    public int maxScrollX;

    /**
     * 最大垂直偏移量，即 {@link #offsetY} 的边界值。
     */
    public int maxScrollY;

    /**
     * Number of rows of grid.
     */
    public int rows;

    /**
     * Number of columns of grid.
     */
    public int columns;

    /**
     * Number of cells of grid.
     */
    public int cellCount;

    /**
     * 滚动过程中是否立即更新当前页码。
     */
    public boolean pageSelectionImmediate = true;

    /**
     * RecyclerView 高度与宽度之比：3 行时使用 {@link #ratioForThreeRows}，否则使用 {@link #ratioDefault}。
     */
    public float ratioForThreeRows = 1.201448F;
    public float ratioDefault = 1.101405F;

    /**
     * 滚动过程中页码变化时是否通知监听器。
     */
    public boolean scrollSettlesPage = true;

    /**
     * 页面数。
     * 每一页包含的 Item 数量不是固定的。
     */
    public int pageCount = -1;

    /**
     * 当前页码。
     */
    public int currentPage = -1;

    /**
     * May be null; page count and page selection notifications are then skipped.
     */
    public PagerStaggeredGridLayoutManager.OnPageChangeListener pageChangeListener = null;
    // Callback for loading the data of a page when it is selected.
    public OnVisibleRangeListener visibleRangeListener = null;

    /**
     * 布局 Item 所在的矩形区域（已转换成绝对位置）。用来判断是否和可视区域相交。
     */
    public SparseArray<Rect> itemRects = new SparseArray<>();

    public PagerStaggeredGridLayoutManager(@IntRange(from = 1, to = 100) int rows,
                                           @IntRange(from = 1, to = 100) int columns,
                                           @OrientationType int orientation) {
        this.orientation = orientation;
        this.rows = rows;
        this.columns = columns;
        // A page holds at most this many items, reached when every item is 1x1: 3 rows and 4
        // columns give 12. The cell sizes stay 0 until the first layout.
        this.cellCount = rows * columns;
    }

    /**
     * 计算各个 Item 布局的矩形区域。
     * 因为每一页的 Item 数量不固定，所以也需要提前计算好页面的开始索引{@link #pageStartIndices}。
     */
    public final void computeItemRects() {
        // First-fit packing: each item takes the first free cell, scanning row by row, from which
        // its whole block fits. When no cell fits, a new page begins and the same item is retried
        // there. An item's size must therefore fit within an empty grid of rows by columns cells.
        int pageToBuild = 0;

        pageStartIndices.clear();
        // Page 0 always starts at item 0, even with no items; getPageCount reports 0 for an empty
        // adapter separately.
        pageStartIndices.put(0, 0);

        int[][] occupied;
        int cellRowPos;
        int cellColPos;

        // Holds 1 for each cell taken on the page being filled. It is reset only when a new page
        // begins.
        occupied = new int[rows][columns];
        for (int i = 0; i < getItemCount(); i++) {
            GridSize gridSize = sizeProvider.getGridSize(i);

            // Origin of the page in absolute coordinates: the page index times the content size
            // along the scrolling axis.
            if (canScrollHorizontally()) {
                cellRowPos = 0;
                cellColPos = pageToBuild * getContentWidth();
            } else {
                cellRowPos = pageToBuild * getContentHeight();
                cellColPos = 0;
            }
            // Traverse cells of Grid.
            boolean assigned = false;
            for (int k = 0; k < rows; k++) {
                for (int j = 0; j < columns; j++) {
                    // Absolute pixel corner of cell (k, j). Horizontally, with content width 1000
                    // and cellWidth 250, column 1 of page 2 starts at 2000 + 250 = 2250.
                    int gridRowPos = cellRowPos + k * cellHeight;
                    int gridColPos = cellColPos + j * cellWidth;

                    // Last row and column indexes of the grid, and of the item's block if its
                    // top-left cell were (k, j). A 2x2 item at row 1 of a 3-row grid ends at row 2
                    // and fits; at row 2 it would end at row 3 and not fit.
                    int gridBottom = Math.max(0, rows - 1);
                    int gridRight = Math.max(0, columns - 1);
                    int curGridBottom = gridSize.getHeight() - 1 + k;
                    int curGridRight = gridSize.getWidth() - 1 + j;
                    // Whether current item can fit in Grid?
                    if (curGridBottom > gridBottom || curGridRight > gridRight) {
                        // A larger j only moves the right edge further out, so the rest of this
                        // row is skipped. A block too tall for this row is also too tall for every
                        // later row.
                        break;
                    }
                    // Whether there is enough free cells for current item?
                    boolean space = true;
                    // Every cell of the block must be free, not just its top-left cell.
                    for (int m = k; m <= curGridBottom; m++) {
                        for (int n = j; n <= curGridRight; n++) {
                            if (occupied[m][n] == 1) {
                                space = false;
                                break;
                            }
                        }
                        if (!space) break;
                    }
                    // There is not free cells for hosting current item.
                    if (!space) continue;
                    // Mark the whole block so later items cannot overlap it.
                    for (int m = k; m <= curGridBottom; m++) {
                        for (int n = j; n <= curGridRight; n++) {
                            occupied[m][n] = 1;
                        }
                    }
                    assigned = true;
                    // Pixel size is the block size in cells times the cell size, so a 2-wide item
                    // with cellWidth 250 is 500 pixels wide.
                    Rect rectAfterMeasure = new Rect(gridColPos, gridRowPos,
                            gridColPos + gridSize.getWidth() * cellWidth,
                            gridRowPos + gridSize.getHeight() * cellHeight);
                    itemRects.put(i, rectAfterMeasure);
                    break;
                }
                if (assigned) break;
            }

            // Nothing fit on this page. The decrement below makes the loop revisit this same item
            // on the cleared grid.
            if (!assigned) {
                // The current page is full: start a new page with this item.
                pageStartIndices.put(++pageToBuild, i);

                // Re-index items, this item goes to the new page.
                i--;

                // The new page starts empty.
                clearOccupiedItemCells(occupied);
            }
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == 1;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == 0;
    }

    /**
     * Smoothly scrolls to the page that holds the given position.
     *
     * @param recyclerView the RecyclerView to which this layout manager is attached
     * @param state        Current State of RecyclerView
     * @param position     Adapter position to scroll to
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Scrolls to the start of the page holding the position, not to the item itself.
        smoothScrollToPage(getPageForPosition(position));
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        // The measured size set below replaces whatever the default measurement produced.
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        int width = View.MeasureSpec.getSize(widthSpec);
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        // Force to constraint the width.
        if (widthMode != View.MeasureSpec.EXACTLY && width > 0) {
            // A positive width is always treated as exact.
            widthMode = View.MeasureSpec.EXACTLY;
        }

        // The height of the whole RecyclerView follows its width.
        float ratio = rows == 3 ? ratioForThreeRows : ratioDefault;

        // Height comes only from the width, truncated: a width of 1000 gives 1101 with
        // ratioDefault.
        height = (int) (width * ratio);

        setMeasuredDimension(
                View.MeasureSpec.makeMeasureSpec(width, widthMode),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * 返回当前 `页面` 第一个子视图。
     *
     * @return 如果没有子视图，null 。
     */
    public View findCurrentPageView() {
        // A focused child is returned first, whichever page it is on.
        if (getFocusedChild() != null) {
            return getFocusedChild();
        }
        // There are no items for current page.
        if (getChildCount() <= 0) return null;

        // Looks among attached children for the first item of the current page.
        int currentPagePosition = getPageStartPosition(getCurrentPage());
        for (int i = 0; i < getChildCount(); i++) {
            if (getPosition(getChildAt(i)) == currentPagePosition) {
                return getChildAt(i);
            }
        }

        // Failed to find the specified child, return the first child.
        return getChildAt(0);
    }

    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler,
                                 final RecyclerView.State state) {
        // Pre-layout passes are ignored, so only the real layout pass places children.
        if (state.isPreLayout()) {
            return;
        }
        // Item rects and pages are recomputed only when the adapter data changed structurally;
        // otherwise the visible children are laid out again.
        if (state.didStructureChange() && !state.isPreLayout()) {
            // Init cell size only at very first time.
            if (cellWidth <= 0) {
                // Once positive, cell sizes are never recomputed here. The integer division drops
                // the remainder: a content width of 1003 with 4 columns gives 250.
                cellWidth = getContentWidth() / columns;
            }
            if (cellHeight <= 0) {
                cellHeight = getContentHeight() / rows;
            }

            // Must follow the cell sizes, since every rect is built from them.
            computeItemRects();

            // With no items, pageCount becomes 0 and page 0 is selected.
            if (getItemCount() == 0) {
                removeAndRecycleAllViews(recycler);
                setPageCount(0);
                selectPage(0, false);
                return;
            }

            setPageCount(getPageCount());

            selectPage(getCurrentPage(), false);
            final int pageTotal = getPageCount();
            // Set the maximum horizontal and vertical offset.
            if (canScrollHorizontally()) {
                // The last page starts at (pages - 1) times the content width: 3 pages of width
                // 1000 give 2000. The offset is clamped when fewer pages remain after a data
                // change.
                maxScrollX = (pageTotal - 1) * getContentWidth();
                maxScrollY = 0;
                // Keep offsetX inside the new bounds.
                if (offsetX > maxScrollX) {
                    offsetX = maxScrollX;
                }
            } else {
                maxScrollX = 0;
                maxScrollY = (pageTotal - 1) * getContentHeight();
                if (offsetY > maxScrollY) {
                    offsetY = maxScrollY;
                }
            }
            // Used as the space already taken when measuring, which leaves one cell: 1000 - 250 =
            // 750 taken leaves 250.
            childWidthSpec = getContentWidth() - cellWidth;
            childHeightSpec = getContentHeight() - cellHeight;
            if (offsetX == 0 && offsetY == 0) {
                // Create and measure the children of the first page.
                for (int i = 0; i < cellCount && i < getItemCount(); i++) {
                    View view = recycler.getViewForPosition(i);
                    addView(view);
                    measureChildWithMargins(view, childWidthSpec, childHeightSpec);
                }
            }

            fillVisibleItems(recycler, state, true);
        } else {
            fillVisibleItems(recycler, state, true);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (state.isPreLayout()) {
            return;
        }
        // Re-syncs the page count and current page after every real layout pass.
        setPageCount(getPageCount());
        selectPage(getCurrentPage(), false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = view;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Settle the current page once scrolling has stopped.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // A call with fromScroll false sets currentPage even when immediate selection is off,
            // and notifies regardless of scrollSettlesPage.
            selectPage(getCurrentPage(), false);
        }
    }

    /**
     * Lays out the items around the current page and recycles those outside
     * the visible bounds (extended by one cell on each side).
     *
     * @param recycler the recycler that provides the views
     * @param state    current state of RecyclerView
     * @param forward  forward or backward when adding items by index
     */
    @SuppressLint("CheckResult")
    public final void fillVisibleItems(RecyclerView.Recycler recycler,
                                       RecyclerView.State state,
                                       boolean forward) {
        // The bounds cover the viewport plus one cell on each side: offsetX 1000, cellWidth 250
        // and width 1000 give 750 to 2250. Rect.intersect changes the bounds only when the rects
        // overlap and returns whether they do; that result is ignored, hence the suppressed
        // CheckResult.
        if (state.isPreLayout()) {
            return;
        }
        // Extends parent View bounds to pre-build item cells which is in the edge of the current page.
        Rect visibleBounds = new Rect(
                offsetX - cellWidth, offsetY - cellHeight,
                getContentWidth() + offsetX + cellWidth, getContentHeight() + offsetY + cellHeight);

        // Restrict the bounds to the max scrollable area.
        visibleBounds.intersect(
                0, 0, maxScrollX + getContentWidth(), maxScrollY + getContentHeight());

        // 从前一页开始，到后一页为止。
        int startPosition = getPageStartPosition(getCurrentPage()) - cellCount;

        // No page holds more than cellCount items, so starting cellCount positions earlier reaches
        // back into the previous page.
        if (startPosition < 0) {
            startPosition = 0;
        }
        // Three pages' worth of positions cover the previous, current and next pages: a page start
        // of 20 with cellCount 12 gives positions 8 to 44.
        int endPosition = startPosition + cellCount * 3;
        // The value of endPosition should be between 0 and getItemCount().
        if (endPosition > getItemCount()) {
            endPosition = getItemCount();
        }

        // Every call rebuilds the attached set from scrap. Views that are not added back are
        // recycled in layoutItem.
        detachAndScrapAttachedViews(recycler);

        int i;
        // The direction changes only the order in which views are added, and so their child
        // indexes.
        if (forward) {
            for (i = startPosition; i < endPosition; i++) {
                layoutItem(recycler, visibleBounds, i);
            }
        } else {
            for (i = endPosition - 1; i >= startPosition; i--) {
                layoutItem(recycler, visibleBounds, i);
            }
        }
    }

    /**
     * @param recycler      the recycler that provides the view
     * @param visibleBounds the area in which items are laid out
     * @param i             `Item` 在 Adapter 中的位置下标。
     */
    public final void layoutItem(RecyclerView.Recycler recycler, Rect visibleBounds, int i) {
        // The view is fetched before the bounds test, and is recycled if it lies outside. A rect
        // must already exist for i.
        View child = recycler.getViewForPosition(i);
        Rect rectAfterMeasure = getItemRect(i);
        if (Rect.intersects(visibleBounds, rectAfterMeasure)) {
            addView(child);

            GridSize gridSize = sizeProvider.getGridSize(i);
            // The space marked as used is the part of the grid the item does not cover. With 4
            // columns of 250 and an item 2 wide, 500 is used and the child gets 500.
            measureChildWithMargins(
                    child,
                    cellWidth * (columns - gridSize.getWidth()),
                    cellHeight * (rows - gridSize.getHeight()));

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Absolute rect minus the scroll offset gives screen position; padding shifts it and
            // the margins shrink it.
            layoutDecorated(child,
                    // left
                    rectAfterMeasure.left - offsetX + params.leftMargin + getPaddingLeft(),
                    // top
                    rectAfterMeasure.top - offsetY + params.topMargin + getPaddingTop(),
                    // right
                    rectAfterMeasure.right - offsetX - params.rightMargin + getPaddingLeft(),
                    // bottom
                    rectAfterMeasure.bottom - offsetY - params.bottomMargin + getPaddingTop());
        } else {
            // The child is out of the visibleBounds.
            removeAndRecycleView(child, recycler);
        }
    }

    /**
     * The final step of scrolling horizontally.
     *
     * @param dX       pixels offset for actual scrolling
     * @param recycler we pass it to provide grids and cells
     * @param state    current state of RecyclerView
     * @return the distance actually scrolled
     */
    @Override
    public int scrollHorizontallyBy(int dX, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        // Clamps the offset to 0..maxScrollX: offset 1900, dX 300 and max 2000 give dX 100.
        if (offsetX + dX > maxScrollX) {
            // Scroll no further than the maximum offset.
            dX = maxScrollX - offsetX;
        } else if (offsetX + dX < 0) {
            dX = 0 - offsetX;
        }
        offsetX += dX;
        // Must follow the offset update, because getCurrentPage reads offsetX.
        selectPage(getCurrentPage(), true);

        // Shift the attached views first, then rebuild the set around the new offset.
        offsetChildrenHorizontal(-dX);
        if (dX > 0) {
            fillVisibleItems(recycler, state, true);
        } else {
            fillVisibleItems(recycler, state, false);
        }

        // Returning less than requested tells RecyclerView the edge was reached.
        return dX;
    }

    /**
     * The final step of scrolling vertically.
     *
     * @param dY       pixels offset for actual scrolling
     * @param recycler we pass it to provide grids and cells
     * @param state    current state of RecyclerView
     * @return the distance actually scrolled
     */
    @Override
    public int scrollVerticallyBy(int dY, RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
        // Same clamping as the horizontal case, over 0..maxScrollY.
        if (offsetY + dY > maxScrollY) {
            dY = maxScrollY - offsetY;
        } else if (offsetY + dY < 0) {
            dY = 0 - offsetY;
        }
        offsetY += dY;
        selectPage(getCurrentPage(), true);

        offsetChildrenVertical(-dY);
        if (dY > 0) {
            fillVisibleItems(recycler, state, true);
        } else {
            fillVisibleItems(recycler, state, false);
        }
        return dY;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPage(getPageForPosition(position));
    }

    /**
     * Returns the scroll distance to the page that holds the given position.
     *
     * @param position target item
     * @return the scroll vector
     */
    @Override
    public PointF computeScrollVectorForPosition(int position) {
        // The full pixel distance from the current offset to the target page; (0, 0) when already
        // there.
        PointF scrollVector = new PointF();
        // Compute scroll movement to the adapter position
        int[] ints = getScrollOffsetForPosition(position);
        scrollVector.x = ints[0];
        scrollVector.y = ints[1];
        return scrollVector;
    }

    /**
     * Clear occupied cells.
     *
     * @param occupied the occupation marks of the grid cells
     */
    public final void clearOccupiedItemCells(int[][] occupied) {
        for (int i = 0; i < occupied.length; i++) {
            for (int j = 0; j < occupied[i].length; j++) {
                occupied[i][j] = 0;
            }
        }
    }

    /**
     * 平滑滚动到指定页面；与当前页相距超过 3 页时，先直接跳到与目标页相距 3 页的位置。
     *
     * @param page the target page number
     */
    public void smoothScrollToPage(int page) {
        if (page < 0 || page >= pageCount) {
            return;
        }
        if (recyclerView == null) {
            return;
        }

        int currentPage = getCurrentPage();
        // A far target is first jumped to instantly, so the animation covers at most 3 pages: from
        // page 0 to page 10 it jumps to 7, then scrolls smoothly to 10.
        if (Math.abs(page - currentPage) > 3) {
            if (page > currentPage) {
                scrollToPage(page - 3);
            } else if (page < currentPage) {
                scrollToPage(page + 3);
            }
        }

        RecyclerView.SmoothScroller scroller =
                new PagerStaggeredGridSmoothScroller(recyclerView);
        // 目标为该页第一个 Item 的位置。
        scroller.setTargetPosition(getPageStartPosition(page));

        startSmoothScroll(scroller);
    }

    /**
     * Scroll to the target page in instant.
     */
    public void scrollToPage(int page) {
        if (page < 0 || page >= pageCount) {
            return;
        }
        if (recyclerView == null) {
            return;
        }

        // The distance runs from the current offset to the page's start; scrollBy goes through the
        // scroll methods, which clamp it.
        int currentScrollProgressValue;
        int scrollingDistance;
        if (canScrollVertically()) {
            currentScrollProgressValue = offsetY;
            scrollingDistance = getContentHeight() * page - currentScrollProgressValue;
            recyclerView.scrollBy(0, scrollingDistance);
        } else {
            currentScrollProgressValue = offsetX;
            scrollingDistance = getContentWidth() * page - currentScrollProgressValue;
            recyclerView.scrollBy(scrollingDistance, 0);
        }
        // Sets the page directly and notifies as a non-scroll selection.
        selectPage(page, false);
    }

    public int getNextPagePosition() {
        // Based on the currentPage field, clamped to the last page.
        int i = currentPage + 1;
        if (i >= getPageCount()) {
            i = getPageCount() - 1;
        }
        return getPageStartPosition(i);
    }

    public int getPreviousPagePosition() {
        int i = currentPage - 1;
        if (i < 0) {
            i = 0;
        }
        return getPageStartPosition(i);
    }

    /**
     * Returns the page nearest to the current scroll offset.
     */
    public final int getCurrentPage() {
        // Rounds to the nearest page: with width 1000, offset 2600 gives page 3, while 2500 stays
        // at page 2. A content size of 0 or less gives page 0.
        if (canScrollVertically()) {
            int remain = offsetY;
            int remainder = getContentHeight();
            if (remain <= 0) remain = 0;

            int tempResult = 0;
            if (remain > 0 && remainder > 0) {
                tempResult = remain / remainder;
                if (remain % remainder > remainder / 2) {
                    tempResult += 1;
                }
            }
            return tempResult;
        } else {
            int remain = offsetX;
            int remainder = getContentWidth();
            if (remain <= 0) remain = 0;

            int tempResult = 0;
            if (remain > 0 && remainder > 0) {
                tempResult = remain / remainder;
                if (remain % remainder > remainder / 2) {
                    tempResult += 1;
                }
            }
            return tempResult;
        }
    }

    /**
     * Get the position of the first item of the specified page.
     */
    public final int getPageStartPosition(int page) {
        // The page must exist in the table: a missing key yields null, and unboxing null throws
        // NullPointerException.
        return pageStartIndices.get(page);
    }

    /**
     * Returns the number of pages.
     *
     * @return The number of Page. If the Adapter has no data, it returns 0.
     */
    public final int getPageCount() {
        // Needed because the start table always holds page 0, even with no items.
        if (getItemCount() <= 0) {
            return 0;
        } else {
            return pageStartIndices.size();
        }
    }

    /**
     * Get page number by item position.
     */
    public final int getPageForPosition(int position) {
        int i;
        // Page starts are ascending. With starts {0, 10, 19}, position 12 gives page 1 and
        // position 25 gives the last page, 2.
        for (i = 1; i < pageStartIndices.size(); i++) {
            if (position < pageStartIndices.get(i)) {
                return i - 1;
            }
        }
        return i - 1;
    }

    /**
     * 返回指定 Item 所在页面的起始偏移量。
     *
     * @param position position of item (relative to adapter)
     * @return size of [2]，[0] as x，[1] as y
     */
    public final int[] getPageOffset(int position) {
        int[] offset = new int[2];

        // The offset of the page's start, not of the item's own rect.
        int page = getPageForPosition(position);
        if (canScrollHorizontally()) {
            offset[0] = page * getContentWidth();
            offset[1] = 0;
        } else {
            offset[0] = 0;
            offset[1] = page * getContentHeight();
        }
        return offset;
    }

    /**
     * Calculates the scroll distance needed to show the page of the specified item.
     *
     * @param position is position of item (relative to adapter).
     * @return size of [2]，[0] as dX，[1] as dY.
     */
    public int[] getScrollOffsetForPosition(int position) {
        int[] delta = new int[2];
        int[] pageOffset = getPageOffset(position);
        // Page 2 at width 1000 with offsetX 1500 gives dX 500.
        delta[0] = pageOffset[0] - offsetX;
        delta[1] = pageOffset[1] - offsetY;
        return delta;
    }

    /**
     * The scrollable height of the current RecyclerView.
     * <p>
     * = RecyclerView's height - top_padding - bottom_padding
     *
     * @return The scrollable height of the current RecyclerView.
     */
    public final int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * The scrollable width of the current RecyclerView.
     * <p>
     * = RecyclerView's width - left_padding - right_padding
     *
     * @return The scrollable width of the current RecyclerView.
     */
    public final int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Whether the current page is updated immediately while scrolling.
     *
     * @return yes or no
     */
    public boolean isPageSelectionImmediate() {
        return pageSelectionImmediate;
    }

    /**
     * @param sizeProvider provides the grid size of each item
     */
    public void setSizeProvider(GridSizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
    }

    public void setOnVisibleRangeListener(OnVisibleRangeListener visibleRangeListener) {
        this.visibleRangeListener = visibleRangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Updates the page count and notifies the listener when it changed.
     */
    public final void setPageCount(int pageCount) {
        // Negative counts are ignored. The listener hears only real changes, but the field is
        // updated either way.
        if (pageCount >= 0) {
            OnPageChangeListener listener = this.pageChangeListener;
            if (listener != null && pageCount != this.pageCount) {
                listener.onPageCountChanged(pageCount);
            }
            this.pageCount = pageCount;
        }
    }

    /**
     * Updates the current page and notifies the listeners.
     *
     * @param page       the selected page
     * @param fromScroll whether the call comes from scrolling
     */
    public final void selectPage(int page, boolean fromScroll) {
        // Re-selecting the same page sends no notification.
        if (page == currentPage) {
            return;
        }
        if (isPageSelectionImmediate()) {
            currentPage = page;
            currentPage = page;
        } else if (!fromScroll) {
            currentPage = page;
        }
        // With scrollSettlesPage false, scroll-driven changes notify no one.
        if (fromScroll && !scrollSettlesPage) {
            return;
        }
        // Negative pages update the field but notify no one.
        if (page >= 0) {
            OnPageChangeListener listener = this.pageChangeListener;
            if (listener != null) {
                listener.onPageSelected(page);
            }
            if (visibleRangeListener != null) {
                // The range is from this page's start up to the next page's start, or to the item
                // count on the last page.
                Integer startPosition = pageStartIndices.get(page);
                Integer endPosition = pageStartIndices.get(page + 1);
                if (endPosition == null) {
                    endPosition = getItemCount();
                }
                // An end of 0 means there are no items to report.
                if (endPosition.intValue() == 0) {
                    return;
                }
                // Each page's range is reported only once.
                if (loadedPages.contains(page)) {
                    return;
                }
                visibleRangeListener.onVisibleRangeChanged(startPosition, endPosition);
                // This class never removes entries, so each page's range is reported at most once.
                loadedPages.add(Integer.valueOf(page));
            }
        }
    }

    /**
     * get item rect bounds from the itemRects map
     *
     * @param position item adapter position
     * @return Rect of the item, or null if it has not been computed
     */
    public final Rect getItemRect(int position) {
        return itemRects.get(position);
    }

    public interface OnVisibleRangeListener {
        /**
         * 页面被选中时，通知该页 Item 的位置范围。
         *
         * @param requestedStartPosition the start position of the page, inclusive.
         * @param requestedEndPosition   the end position of the page, exclusive.
         */
        void onVisibleRangeChanged(int requestedStartPosition, int requestedEndPosition);
    }

    public interface OnPageChangeListener {
        /**
         * Called when the number of pages changed.
         */
        void onPageCountChanged(int totalPage);

        /**
         * Called when a page is selected.
         */
        void onPageSelected(int lastVisiblePage);
    }
}
