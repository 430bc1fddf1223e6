/*
 * Binding whose root is a FrameLayout held in the public rootView field; getRoot returns it as
 * last assigned.
 */
package com.ralviria.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewWooBlogAdBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
