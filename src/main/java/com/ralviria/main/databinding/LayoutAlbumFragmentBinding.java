/*
 * Binds a FrameLayout screen holding a cover ImageView, an ExposeRecyclerView and a
 * SwipeRefreshLayout. inflate creates the hierarchy and passes its root to bind. bind finds the
 * three children by id in that order. It returns a binding with all three, or throws naming the
 * first one that is absent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;

public final class LayoutAlbumFragmentBinding implements ViewBinding {
  /**
   * The root of the view hierarchy
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public LayoutAlbumFragmentBinding(
      @NonNull FrameLayout root,
      @NonNull ImageView coverImage,
      @NonNull ExposeRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout
      ) {
    this.root = root;
    this.coverImage = coverImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params, while the optional addView
    // below does the attaching.
    View root = inflater.inflate(2131558903, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, the value left when a check breaks out is the
    // id of the missing child.
    missingId: {
      id = 2131361893;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131364210;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364416;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new LayoutAlbumFragmentBinding((FrameLayout) rootView, coverImage, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
