/*
 * Exposes a LinearLayout as the ViewBinding root; getRoot returns whatever value was last assigned
 * to the public root field.
 */
package com.ralviria.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetRemoteDevicePanelColorfulMiddleBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
