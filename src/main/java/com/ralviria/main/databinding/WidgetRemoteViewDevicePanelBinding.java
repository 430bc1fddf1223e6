/*
 * View binding for a RelativeLayout root; getRoot returns the public, non-final rootView field as
 * it stands.
 */
package com.ralviria.main.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetRemoteViewDevicePanelBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
