/*
 * Collects an ad view and two text views from a banner layout into one holder whose fields are
 * final. bind looks each child up by ID in a fixed order and stops at the first one it cannot
 * find, throwing with that ID's resource name. The binding is built only when all three lookups
 * succeed. inflate adds the layout to the given parent and binds the parent, so getRoot returns
 * the parent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.belvotro.baggins.view.AdBaseExpressView;

public final class ViewExpressBannerAdBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AdBaseExpressView adView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  public ViewExpressBannerAdBinding(@NonNull View rootView, @NonNull AdBaseExpressView adView,
      @NonNull TextView titleText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.adView = adView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpressBannerAdBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can still read the last ID tried.
    int id;
    missingId: {
      id = 2131363782;
      AdBaseExpressView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = 2131364723;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Unlike the two lookups above, this one uses a named R constant; descriptionText gets
      // whatever TextView carries that ID.
      id = R.id.tvTestDealId;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new ViewExpressBannerAdBinding((View) rootView, adView, titleText, descriptionText);
    }
    // Turns the failing ID into its resource name, so the message names the missing view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewExpressBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the layout is attached to it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559125, parent);
    return ViewExpressBannerAdBinding.bind(parent);
  }
}
