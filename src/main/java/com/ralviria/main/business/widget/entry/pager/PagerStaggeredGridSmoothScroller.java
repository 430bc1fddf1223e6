package com.ralviria.main.business.widget.entry.pager;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import pagergrid.ScrollConfig;

/**
 * Smooth scroller that scrolls to the page holding the target item of a
 * {@link PagerStaggeredGridLayoutManager}.
 */
public class PagerStaggeredGridSmoothScroller extends LinearSmoothScroller {
    public RecyclerView recyclerView;

    public PagerStaggeredGridSmoothScroller(@NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: 100 ms per inch at 320 dpi gives 0.3125 ms per pixel.
        return ScrollConfig.getMillisecondsPerInch() / displayMetrics.densityDpi;
    }

    /**
     * @param targetView the view of the target position
     * @param state      current state of RecyclerView
     * @param action     receives the scroll distance, duration and interpolator
     */
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state,
                              RecyclerView.SmoothScroller.Action action) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof PagerStaggeredGridLayoutManager) {
            // Uses the distance to the target page's start, not to the target view's edge.
            int position = recyclerView.getChildAdapterPosition(targetView);
            int[] offset = ((PagerStaggeredGridLayoutManager) layoutManager)
                    .getScrollOffsetForPosition(position);

            int dtX = offset[0];
            int dtY = offset[1];

            // The duration follows the longer of both distances.
            int time = calculateTimeForDeceleration(Math.max(Math.abs(dtX), Math.abs(dtY)));
            // The action is updated only when the duration is positive.
            if (time > 0) {
                action.update(dtX, dtY, time, mDecelerateInterpolator);
            }
        }
    }
}
