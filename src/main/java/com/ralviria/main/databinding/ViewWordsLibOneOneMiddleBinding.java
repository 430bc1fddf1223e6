/*
 * Holds a single public, reassignable root view and returns it unchanged from getRoot, with no
 * inflation or lookup of its own.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewWordsLibOneOneMiddleBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
