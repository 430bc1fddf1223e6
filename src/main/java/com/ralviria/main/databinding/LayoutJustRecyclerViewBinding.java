/*
 * Binds a layout made of a single RecyclerView root. inflate creates it from a layout resource,
 * and bind wraps it after a null check.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutJustRecyclerViewBinding implements ViewBinding {
  /**
   * The root of the view hierarchy
   */
  @NonNull
  public final RecyclerView root;

  public LayoutJustRecyclerViewBinding(
      @NonNull RecyclerView root
      ) {
    this.root = root;
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutJustRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching a separate step. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(2131558908, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJustRecyclerViewBinding bind(@NonNull View rootView) {
    // No children are looked up. A root of any other type fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutJustRecyclerViewBinding((RecyclerView) rootView);
  }
}
