/*
 * Wraps a layout whose root is a single TextView. inflate builds view_header_recommend detached
 * and attaches it if asked, and bind casts the root without looking up any children.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.R;

public final class ViewHeaderRecommendBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ViewHeaderRecommendBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_header_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderRecommendBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null root is rejected explicitly with
    // NullPointerException("rootView"). A root that is not a TextView fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHeaderRecommendBinding((TextView) rootView);
  }
}
