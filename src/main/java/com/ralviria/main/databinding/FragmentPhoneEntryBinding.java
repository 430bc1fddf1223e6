/*
 * Returns the public, non-final CoordinatorLayout in rootView from getRoot; the class declares no
 * constructor, inflate or bind.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPhoneEntryBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootView;

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
