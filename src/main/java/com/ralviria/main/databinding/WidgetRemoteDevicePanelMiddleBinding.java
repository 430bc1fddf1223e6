/*
 * Wraps a LinearLayout as a view binding; getRoot returns whatever the public, non-final rootView
 * field holds.
 */
package com.ralviria.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetRemoteDevicePanelMiddleBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
