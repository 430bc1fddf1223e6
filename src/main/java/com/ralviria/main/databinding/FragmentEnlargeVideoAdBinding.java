/*
 * Binds a layout whose root is itself an EnlargeVideoAdView and has no child views to look up.
 * inflate creates the view and bind only checks and casts the root.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.view.ad.EnlargeVideoAdView;

public final class FragmentEnlargeVideoAdBinding implements ViewBinding {
  @NonNull
  public final EnlargeVideoAdView rootView;

  public FragmentEnlargeVideoAdBinding(@NonNull EnlargeVideoAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EnlargeVideoAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnlargeVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558685, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnlargeVideoAdBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check turns a null argument into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an EnlargeVideoAdView.
    return new FragmentEnlargeVideoAdBinding((EnlargeVideoAdView) rootView);
  }
}
