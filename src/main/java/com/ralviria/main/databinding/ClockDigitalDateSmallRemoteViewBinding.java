/*
 * Exposes a FrameLayout as the binding root; nothing here assigns rootView, so callers must set it
 * beforehand.
 */
package com.ralviria.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ClockDigitalDateSmallRemoteViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
