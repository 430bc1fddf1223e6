/*
 * getRoot returns whatever ImageView the public rootView field holds, so that field must be
 * assigned first.
 */
package com.ralviria.main.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFontColorBinding implements ViewBinding {
  @NonNull
  public ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
