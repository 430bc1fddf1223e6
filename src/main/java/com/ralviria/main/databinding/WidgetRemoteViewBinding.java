/*
 * View binding whose root is a single ImageView, kept in the public, non-final rootView field and
 * returned by getRoot.
 */
package com.ralviria.main.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetRemoteViewBinding implements ViewBinding {
  @NonNull
  public ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
