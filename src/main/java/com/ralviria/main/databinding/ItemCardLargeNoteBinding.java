/*
 * Holds a public, mutable root View that getRoot returns as is, with no inflate or bind factory.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCardLargeNoteBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
