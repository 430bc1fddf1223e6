/*
 * Minimal binding that holds only a mutable native ad container reference, which getRoot returns
 * as currently assigned.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewEnlargeMediaAdBinding implements ViewBinding {
  @NonNull
  public NativeAdContainer rootView;

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }
}
