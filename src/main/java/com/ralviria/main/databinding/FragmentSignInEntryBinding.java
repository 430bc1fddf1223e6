/*
 * Binds the views of one inflated layout whose root is a CoordinatorLayout. inflate turns the
 * layout into views, may add the root to a parent, and hands the root to bind. bind looks up
 * fourteen children by fixed ids in a set order and builds an instance only if every one is found.
 * Callers then read the final public fields directly and get the root back from getRoot, and
 * nothing is looked up again after construction.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSignInEntryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout qqLayout;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final ImageView qqIcon;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageView privacyIcon;

  @NonNull
  public final TextView privacyText;

  public FragmentSignInEntryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView backImage,
      @NonNull ImageView closeImage, @NonNull LinearLayout qqLayout,
      @NonNull LinearLayout wechatLayout, @NonNull ImageView qqIcon,
      @NonNull ImageView wechatIcon, @NonNull ProgressBar loadingBar,
      @NonNull ImageView agreementIcon, @NonNull TextView agreementText,
      @NonNull ImageView extraImage, @NonNull TextView extraText,
      @NonNull ImageView privacyIcon, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.qqLayout = qqLayout;
    this.wechatLayout = wechatLayout;
    this.qqIcon = qqIcon;
    this.wechatIcon = wechatIcon;
    this.loadingBar = loadingBar;
    this.agreementIcon = agreementIcon;
    this.agreementText = agreementText;
    this.extraImage = extraImage;
    this.extraText = extraText;
    this.privacyIcon = privacyIcon;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so a non-null parent only supplies
    // layout parameters here and the explicit addView below does the attaching; a true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(2131558695, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a layout lacking any expected child
    // throws from this call.
    return bind(root);
  }

  @NonNull
  public static FragmentSignInEntryBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was absent;
    // lookups stop at the first miss, so only one id is reported even when several views are
    // absent.
    missingId: {
      id = 2131361904;
      // findChildViewById is generic and the declared type sets the cast, so a view under this id
      // that is not a TextView throws ClassCastException here rather than the missing-view error.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362215;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131362318;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131363766;
      LinearLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLayout == null) {
        break missingId;
      }

      id = 2131363767;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = 2131363768;
      ImageView qqIcon = ViewBindings.findChildViewById(rootView, id);
      if (qqIcon == null) {
        break missingId;
      }

      id = 2131363769;
      ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = 2131364155;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131364202;
      ImageView agreementIcon = ViewBindings.findChildViewById(rootView, id);
      if (agreementIcon == null) {
        break missingId;
      }

      id = 2131364203;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = 2131364769;
      ImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      id = 2131364836;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131364909;
      ImageView privacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyIcon == null) {
        break missingId;
      }

      id = 2131364910;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast needs the root itself to be a
      // CoordinatorLayout, or ClassCastException is thrown even though every child was found.
      return new FragmentSignInEntryBinding((CoordinatorLayout) rootView, titleText,
          backImage, closeImage, qqLayout, wechatLayout, qqIcon, wechatIcon, loadingBar,
          agreementIcon, agreementText, extraImage, extraText, privacyIcon, privacyText);
    }
    // For example, if titleText is found and backImage is not, id still holds the value set just
    // before the backImage lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
