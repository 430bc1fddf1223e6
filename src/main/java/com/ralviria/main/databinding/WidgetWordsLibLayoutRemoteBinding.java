/*
 * Exposes its layout's FrameLayout root through ViewBinding's getRoot; rootView is public,
 * non-final, and returned as stored.
 */
package com.ralviria.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetWordsLibLayoutRemoteBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
