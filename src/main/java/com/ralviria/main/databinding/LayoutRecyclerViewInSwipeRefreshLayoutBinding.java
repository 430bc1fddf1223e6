/*
 * Binds a SwipeRefreshLayout root that contains an ExposeRecyclerView. inflate creates the
 * hierarchy and passes the root to bind. bind performs one child lookup and either returns both
 * views or throws naming the absent list.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;

public final class LayoutRecyclerViewInSwipeRefreshLayoutBinding implements ViewBinding {
  /**
   * The root of the view hierarchy
   */
  @NonNull
  public final SwipeRefreshLayout root;

  /**
   * The RecyclerView
   */
  @NonNull
  public final ExposeRecyclerView recyclerView;

  public LayoutRecyclerViewInSwipeRefreshLayoutBinding(@NonNull SwipeRefreshLayout root,
      @NonNull ExposeRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecyclerViewInSwipeRefreshLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(2131558909, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerViewInSwipeRefreshLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block still serves its purpose: leaving it means the list
    // was not found, and id holds the list's id.
    missingId: {
      id = 2131364210;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a different root type throws
      // ClassCastException.
      return new LayoutRecyclerViewInSwipeRefreshLayoutBinding((SwipeRefreshLayout) rootView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
