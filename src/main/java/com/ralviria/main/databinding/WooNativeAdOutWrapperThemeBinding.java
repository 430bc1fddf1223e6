/*
 * Exposes its layout's ConstraintLayout root through ViewBinding's getRoot; rootView is a public
 * non-final field, returned exactly as stored.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WooNativeAdOutWrapperThemeBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
