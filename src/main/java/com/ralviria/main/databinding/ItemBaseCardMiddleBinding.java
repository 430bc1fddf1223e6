/*
 * getRoot hands back the MaterialCardView stored in the public rootView field, which callers must
 * assign beforehand.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemBaseCardMiddleBinding implements ViewBinding {
  @NonNull
  public MaterialCardView rootView;

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
