/*
 * Exposes a public, non-final NativeAdContainer in rootView through getRoot; no constructor,
 * inflate or bind is declared here.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewEnlargeMediaPopUpAdBinding implements ViewBinding {
  @NonNull
  public NativeAdContainer rootView;

  @NonNull
  @Override
  public NativeAdContainer getRoot() {
    return rootView;
  }
}
