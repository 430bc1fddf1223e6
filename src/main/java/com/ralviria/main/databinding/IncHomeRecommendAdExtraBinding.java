/*
 * getRoot returns whatever View the public rootView field holds, so that field must be assigned
 * first.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncHomeRecommendAdExtraBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
