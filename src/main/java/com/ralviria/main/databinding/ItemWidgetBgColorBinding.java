/*
 * View binding exposing a single ImageView root through a non-final field that must be assigned
 * before getRoot is used.
 */
package com.ralviria.main.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemWidgetBgColorBinding implements ViewBinding {
  @NonNull
  public ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
