/*
 * View binding exposing a single RelativeLayout root through a non-final field that must be
 * assigned before getRoot is used.
 */
package com.ralviria.main.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemWidgetFlipperImageBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
