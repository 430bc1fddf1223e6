/*
 * Binds a ConstraintLayout screen that holds a CenterTitleBar, an ExposeRecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads end in bind. bind finds the children in the order
 * title bar, list, refresh layout and stops at the first absent one, so a binding is returned only
 * when all three exist.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;

public final class LayoutCenterTitleBarWithRecyclerViewBinding implements ViewBinding {
  /**
   * The root of the view hierarchy
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The title bar
   */
  @NonNull
  public final CenterTitleBar titleBar;

  /**
   * The RecyclerView
   */
  @NonNull
  public final ExposeRecyclerView recyclerView;

  /**
   * SwipeRefreshLayout
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public LayoutCenterTitleBarWithRecyclerViewBinding(
      @NonNull ConstraintLayout root,
      @NonNull CenterTitleBar titleBar,
      @NonNull ExposeRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout
      ) {
    this.root = root;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCenterTitleBarWithRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Adding the root to it is a separate step, taken
    // when attachToParent is true.
    View root = inflater.inflate(2131558906, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterTitleBarWithRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterTitleBarWithRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the title bar and the list are found but the refresh layout is not, id still
    // holds the refresh layout's id when the block exits. Its resource name then goes into the
    // message.
    missingId: {
      id = 2131362334;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364417;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new LayoutCenterTitleBarWithRecyclerViewBinding((ConstraintLayout) rootView, titleBar,
          recyclerView, refreshLayout);
    }
    // getResourceName turns the numeric id into package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
