/*
 * Wraps a FrameLayout as a ViewBinding root; getRoot returns the public rootView field as it
 * currently stands.
 */
package com.ralviria.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewStubBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
