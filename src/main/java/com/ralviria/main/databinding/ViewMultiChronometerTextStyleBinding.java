/*
 * Exposes a RecyclerView field that getRoot returns as the binding root, so the list itself is the
 * whole view.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewMultiChronometerTextStyleBinding implements ViewBinding {
  @NonNull
  public RecyclerView textStyleList;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return textStyleList;
  }
}
