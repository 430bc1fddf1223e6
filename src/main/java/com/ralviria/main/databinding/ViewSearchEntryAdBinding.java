/*
 * Holds one assignable native ad container as its root view; getRoot simply returns whatever that
 * field currently references.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewSearchEntryAdBinding implements ViewBinding {
  @NonNull
  public NativeAdContainer rootView;

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }
}
