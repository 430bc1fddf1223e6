/*
 * Holds one public, non-final ConstraintLayout that getRoot returns as is; it stays null until
 * outside code assigns it.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SearchAdOutWrapperBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootLayout;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
