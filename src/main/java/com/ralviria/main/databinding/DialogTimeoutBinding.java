/*
 * Returns one public, non-final ConstraintLayout field from getRoot. No code here sets it, so it
 * must be assigned before use.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogTimeoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
