/*
 * Binds the views of an enlarged video ad layout whose root is a native ad container. inflate
 * builds the tree from a layout resource, optionally adds it to a parent, and passes it to bind.
 * bind fetches each required child by id in written order, throws naming the first absent id, and
 * otherwise constructs the binding. The root is cast once and stored in two fields, rootView and
 * adContainer, which therefore refer to one object.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewEnlargeVideoAdBinding implements ViewBinding {
  /**
   * Same instance as adContainer; bind passes the cast root for both.
   */
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final TTNativeAdView nativeAdView;

  @NonNull
  public final NativeAdContainer adContainer;

  @NonNull
  public final ImageView openAdvertText;

  @NonNull
  public final TextView adMediaHintText;

  @NonNull
  public final FrameLayout mediaLayout;

  @NonNull
  public final TextView adSourceText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView adTitleText;

  @NonNull
  public final TextView adDescText;

  @NonNull
  public final ConstraintLayout titleLayout;

  public ViewEnlargeVideoAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull RelativeLayout adLayout, @NonNull TTNativeAdView nativeAdView,
      @NonNull NativeAdContainer adContainer, @NonNull ImageView openAdvertText,
      @NonNull TextView adMediaHintText, @NonNull FrameLayout mediaLayout,
      @NonNull TextView adSourceText, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView adTitleText, @NonNull TextView adDescText,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.nativeAdView = nativeAdView;
    this.adContainer = adContainer;
    this.openAdvertText = openAdvertText;
    this.adMediaHintText = adMediaHintText;
    this.mediaLayout = mediaLayout;
    this.adSourceText = adSourceText;
    this.bottomLayout = bottomLayout;
    this.adTitleText = adTitleText;
    this.adDescText = adDescText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnlargeVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflated view is what bind receives; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(2131558898, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnlargeVideoAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup sets id first, so after a break id names the view that was not found; a missing
    // mediaLayout, for example, leaves id at the fifth assignment's value.
    missingId: {
      id = 2131362519;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = 2131362521;
      // Typed lookup; a different view class under this id throws ClassCastException at this
      // assignment instead of breaking out.
      TTNativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // Not a lookup: id is left unchanged, and a root that is not a native ad container throws
      // ClassCastException here, only after the first two lookups have passed.
      NativeAdContainer adContainer = (NativeAdContainer) rootView;

      id = 2131363859;
      ImageView openAdvertText = ViewBindings.findChildViewById(rootView, id);
      if (openAdvertText == null) {
        break missingId;
      }

      id = 2131363860;
      TextView adMediaHintText = ViewBindings.findChildViewById(rootView, id);
      if (adMediaHintText == null) {
        break missingId;
      }

      id = 2131363861;
      FrameLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = 2131363862;
      TextView adSourceText = ViewBindings.findChildViewById(rootView, id);
      if (adSourceText == null) {
        break missingId;
      }

      id = 2131363863;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131363864;
      TextView adTitleText = ViewBindings.findChildViewById(rootView, id);
      if (adTitleText == null) {
        break missingId;
      }

      id = 2131363865;
      TextView adDescText = ViewBindings.findChildViewById(rootView, id);
      if (adDescText == null) {
        break missingId;
      }

      id = 2131363890;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // adContainer fills both the root and the adContainer parameter, so getRoot() and the
      // adContainer field return the same object.
      return new ViewEnlargeVideoAdBinding(adContainer, adLayout, nativeAdView, adContainer,
          openAdvertText, adMediaHintText, mediaLayout, adSourceText, bottomLayout, adTitleText,
          adDescText, titleLayout);
    }
    // getResourceName yields the package:type/entry name for the message, or throws
    // Resources.NotFoundException for an unnamed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
