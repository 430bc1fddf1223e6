/*
 * Exposes a RelativeLayout as the ViewBinding root; getRoot returns whatever value was last
 * assigned to the public root field.
 */
package com.ralviria.main.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetLoliLayoutRemoteBinding implements ViewBinding {
  @NonNull
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
