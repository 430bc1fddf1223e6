/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up. bind only
 * checks for null and casts; inflate creates the view detached, adds it to parent when asked, and
 * binds the new view.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewHeaderIconWithTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ViewHeaderIconWithTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderIconWithTitleBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException before the cast; a non-null root that
    // is not a TextView throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHeaderIconWithTitleBinding((TextView) rootView);
  }

  @NonNull
  public static ViewHeaderIconWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559130, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewHeaderIconWithTitleBinding.bind(root);
  }
}
