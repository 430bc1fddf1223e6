package com.ralviria.main.business.widget.entry.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import pagergrid.ScrollConfig;

/**
 * Snaps a RecyclerView laid out by `PagerStaggeredGridLayoutManager` page by page.
 *
 * @see PagerStaggeredGridLayoutManager
 */
public class PagerStaggeredGridSnapHelper extends SnapHelper {
    public RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // The superclass attaches first. The view is then kept for onFling and createSnapScroller,
        // which need it.
        this.recyclerView = recyclerView;
    }

    // The distance from the current offset to the page of the target view.
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // With this manager, snapping aligns the page's start with the offset; any other manager
        // gets {0, 0}, meaning no move.
        int position = layoutManager.getPosition(targetView);
        int[] deltaOffset = new int[2];

        if (layoutManager instanceof PagerStaggeredGridLayoutManager) {
            deltaOffset = ((PagerStaggeredGridLayoutManager) layoutManager)
                    .getScrollOffsetForPosition(position);
        }
        return deltaOffset;
    }

    @Override
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // Needs recyclerView, set by attachToRecyclerView.
        return new PagerStaggeredGridSmoothScroller(recyclerView);
    }

    // The snap view is the first view of the current page.
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PagerStaggeredGridLayoutManager) {
            // Snapping centres on the current page, chosen by scroll offset.
            return ((PagerStaggeredGridLayoutManager) layoutManager).findCurrentPageView();
        }
        return null;
    }

    // Calculate the target position to scroll to from the fling velocity.
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Only velocity on the scrolling axis counts. A slower fling yields NO_POSITION, so no
        // snap is started.
        if (layoutManager != null) {
            if (layoutManager instanceof PagerStaggeredGridLayoutManager) {
                PagerStaggeredGridLayoutManager pagerStaggeredGrM = (PagerStaggeredGridLayoutManager) layoutManager;
                if (pagerStaggeredGrM.canScrollHorizontally()) {
                    if (velocityX > ScrollConfig.getMinFlingVelocity()) {
                        /*get next page, on the top of targetPage.*/
                        return pagerStaggeredGrM.getNextPagePosition();
                    } else if (velocityX < -ScrollConfig.getMinFlingVelocity()) {
                        /*get previous page, on the top of targetPage.*/
                        return pagerStaggeredGrM.getPreviousPagePosition();
                    }
                } else if (pagerStaggeredGrM.canScrollVertically()) {// vertically
                    if (velocityY > ScrollConfig.getMinFlingVelocity()) {
                        return pagerStaggeredGrM.getNextPagePosition();
                    } else if (velocityY < -ScrollConfig.getMinFlingVelocity()) {
                        return pagerStaggeredGrM.getPreviousPagePosition();
                    }
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Calling scroller to scroll to the calculated targetPosition
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Returning false leaves the fling to RecyclerView's own handling.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }

        int minFlingVelocity = ScrollConfig.getMinFlingVelocity();
        // Either axis above the threshold is enough to try a snap; findTargetSnapPosition then
        // checks only the scrolling axis.
        return (Math.abs(velocityY) > minFlingVelocity
                || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(layoutManager, velocityX, velocityY);
    }

    public final boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager,
                                       int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        RecyclerView.SmoothScroller smoothScroller = createSnapScroller(layoutManager);
        // If we fail to create a smooth scroller, we cannot perform the fling.
        if (smoothScroller == null) {
            return false;
        }

        // select the target position according to the custom scrolling criterion
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // Without a target, the fling is reported as not handled.
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        // the scroller moves to the required target position
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }
}
