/*
 * getRoot returns rootView, a public MaterialCardView field that is not final; the class has no
 * inflate or bind.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemNoteMiddleBinding implements ViewBinding {
  @NonNull
  public MaterialCardView rootView;

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
