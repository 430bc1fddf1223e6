/*
 * Returns the public, non-final LinearLayout field rootView from getRoot; the class has no
 * constructor, inflate or bind.
 */
package com.ralviria.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTreasureGroupBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
