/*
 * Binds a layout whose root is itself an ImageView: inflate builds it from a layout resource and
 * forwards it to bind, which casts the root, so the binding holds only that one view.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class WidgetViewBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public WidgetViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558926, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetViewBinding bind(@NonNull View rootView) {
    // A null root is rejected here with message rootView, since casting null would not throw and
    // the binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root view that is not an ImageView throws ClassCastException here.
    ImageView imageView = (ImageView) rootView;

    return new WidgetViewBinding((ImageView) rootView, imageView);
  }
}
