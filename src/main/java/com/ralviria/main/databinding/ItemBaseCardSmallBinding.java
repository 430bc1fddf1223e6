/*
 * getRoot returns whatever FrameLayout the public rootView field holds, so callers must assign
 * that field first.
 */
package com.ralviria.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBaseCardSmallBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
