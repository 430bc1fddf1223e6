/*
 * Binds a layout rooted in a CoordinatorLayout to typed references for a DiscoverSearchTitleBar,
 * an ExposeRecyclerView, a FrameLayout, a DoNotInterceptSwipeRefreshLayout and a TabLayout.
 * inflate creates the tree and passes the root to bind. bind resolves the five children in a fixed
 * order and builds the immutable binding only if every one is present.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ralviria.main.business.home.discovery.list.DiscoverSearchTitleBar;
import com.ralviria.main.view.appwidget.customviews.DoNotInterceptSwipeRefreshLayout;

public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final DiscoverSearchTitleBar titleLayout;

  @NonNull
  public final ExposeRecyclerView rvContentList;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final DoNotInterceptSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout rvTabs;

  public FragmentDiscoveryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DiscoverSearchTitleBar titleLayout, @NonNull ExposeRecyclerView rvContentList,
      @NonNull FrameLayout frame, @NonNull DoNotInterceptSwipeRefreshLayout refreshLayout,
      @NonNull TabLayout rvTabs) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.rvContentList = rvContentList;
    this.frame = frame;
    this.refreshLayout = refreshLayout;
    this.rvTabs = rvTabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout parameters while the caller
    // decides separately whether to attach.
    View root = inflater.inflate(2131558682, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched for, so when a lookup returns null and the block is
    // left, the message after it names that view. For example, if the title bar is found but the
    // recycler view is not, id stays at the second value and nothing later is searched.
    missingId: {
      id = 2131362463;
      DiscoverSearchTitleBar titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131362471;
      ExposeRecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = 2131362472;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362473;
      // The lookup's generic return is cast to the declared type at this assignment, so a view
      // with this id but a different class throws ClassCastException rather than breaking out.
      DoNotInterceptSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131362474;
      TabLayout rvTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvTabs == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root itself to be a
      // CoordinatorLayout.
      return new FragmentDiscoveryBinding((CoordinatorLayout) rootView, titleLayout, rvContentList,
          frame, refreshLayout, rvTabs);
    }
    // The exception message carries the resource name of the missing id, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
