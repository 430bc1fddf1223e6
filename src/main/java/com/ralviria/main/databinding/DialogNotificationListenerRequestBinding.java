/*
 * Holds a FrameLayout root in a public mutable field that getRoot returns as is; nothing here
 * assigns it.
 */
package com.ralviria.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @noinspection unused
 */
public final class DialogNotificationListenerRequestBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
