/*
 * Binding whose root is a single TextView, stored in the assignable rootView field and returned by
 * getRoot.
 */
package com.ralviria.main.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemDateHeaderBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
