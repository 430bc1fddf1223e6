/*
 * Binding whose root is a NativeAdContainer from the com.qq.e ads package, held in a public field
 * and returned by getRoot.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewWooBlogNativeAdBinding implements ViewBinding {
  @NonNull
  public NativeAdContainer rootView;

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }
}
