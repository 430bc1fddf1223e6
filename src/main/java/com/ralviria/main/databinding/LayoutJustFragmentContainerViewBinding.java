/*
 * Binds a layout whose root CoordinatorLayout also serves as the fragment container, so both
 * fields are set to the same view. The no-parent inflate delegates to the full one, which inflates
 * the layout and passes the root to bind.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutJustFragmentContainerViewBinding implements ViewBinding {
  /**
   * The root of the view hierarchy
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout fragmentContainer;

  public LayoutJustFragmentContainerViewBinding(
      @NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout fragmentContainer
      ) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutJustFragmentContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558907, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJustFragmentContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJustFragmentContainerViewBinding bind(@NonNull View rootView) {
    // No child lookup takes place. A null root throws here, and a root that is not a
    // CoordinatorLayout throws at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is passed twice, so root and fragmentContainer are identical references.
    return new LayoutJustFragmentContainerViewBinding((CoordinatorLayout) rootView,
        (CoordinatorLayout) rootView);
  }
}
