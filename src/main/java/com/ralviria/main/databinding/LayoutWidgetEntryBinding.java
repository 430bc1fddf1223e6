/*
 * Binds a layout rooted in a ConstraintLayout that holds a title bar, category header, tabs, two
 * recycler views, a sticky layout, a refresh layout and a submit area. inflate loads the layout
 * and hands its root to bind. bind looks up every required child by id and either returns a
 * binding holding all nine or throws naming the first id it could not find. The fields are final,
 * so a binding keeps the views that were present when it was made.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ralviria.main.R;
import com.ralviria.main.business.widget.entry.StickyLayout;
import com.ralviria.main.business.widget.entry.list.WidgetCategoryEntriesHeaderView;
import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.appwidget.customviews.DoNotInterceptSwipeRefreshLayout;

/**
 * Every field is non-null because bind constructs the binding only after all nine lookups succeed.
 */
public final class LayoutWidgetEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WidgetCategoryEntriesHeaderView categoryHeader;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final StickyLayout stickyLayout;

  @NonNull
  public final DoNotInterceptSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ExposeRecyclerView entriesRecyclerView;

  @NonNull
  public final LinearLayout submitLayout;

  public LayoutWidgetEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidgetCategoryEntriesHeaderView categoryHeader, @NonNull CenterTitleBar titleBar,
      @NonNull ExposeRecyclerView recyclerView, @NonNull LinearLayout contentLayout,
      @NonNull StickyLayout stickyLayout, @NonNull DoNotInterceptSwipeRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull ExposeRecyclerView entriesRecyclerView,
      @NonNull LinearLayout submitLayout) {
    this.rootView = rootView;
    this.categoryHeader = categoryHeader;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.stickyLayout = stickyLayout;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.entriesRecyclerView = entriesRecyclerView;
    this.submitLayout = submitLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false keeps the inflater from attaching; a non-null root still supplies layout
    // parameters.
    View rootView = inflater.inflate(R.layout.layout_widget_entry, root, false);
    if (attachToRoot) {
      // Attaching needs a non-null root; with attachToRoot true and root null, this call throws
      // NullPointerException.
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static LayoutWidgetEntryBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block on null, skipping the constructor and reaching
    // the exception below; lookups run in field order and stop at the first failure, so with both
    // title_bar and tab_layout missing only title_bar is reported.
    missingId: {
      id = R.id.category_header;
      // findChildViewById searches the views below rootView, so the root itself is never matched;
      // a view found with the wrong class throws ClassCastException at this assignment instead of
      // being reported as missing.
      WidgetCategoryEntriesHeaderView categoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeader == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sticky_layout;
      StickyLayout stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      DoNotInterceptSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.entries_recycler_view;
      ExposeRecyclerView entriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (entriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new LayoutWidgetEntryBinding((ConstraintLayout) rootView, categoryHeader, titleBar,
          recyclerView, contentLayout, stickyLayout, refreshLayout, tabLayout, entriesRecyclerView,
          submitLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // with no resource entry throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
