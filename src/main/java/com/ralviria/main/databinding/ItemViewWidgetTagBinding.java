/*
 * Binds a layout whose root is itself a TextView, so the binding wraps that one view. inflate
 * creates it from a layout resource and passes it to bind.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemViewWidgetTagBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemViewWidgetTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewWidgetTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558722, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewWidgetTagBinding bind(@NonNull View rootView) {
    // The root is the only view, so there is no child lookup. A null root fails here, and a root
    // that is not a TextView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemViewWidgetTagBinding((TextView) rootView);
  }
}
