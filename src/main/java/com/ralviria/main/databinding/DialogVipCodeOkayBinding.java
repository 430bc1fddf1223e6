/*
 * Hands back through getRoot whatever ConstraintLayout a caller stored in the public, non-final
 * rootView field; the class never assigns it itself.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogVipCodeOkayBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
