/*
 * Exposes its layout's RelativeLayout root through ViewBinding's getRoot; rootView is public,
 * non-final, and returned as stored.
 */
package com.ralviria.main.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetSteamLayoutRemoteBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
