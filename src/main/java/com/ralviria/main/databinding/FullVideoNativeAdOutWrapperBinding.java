/*
 * getRoot returns whatever LinearLayout the public rootView field holds, so callers must assign
 * that field first.
 */
package com.ralviria.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FullVideoNativeAdOutWrapperBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
