/*
 * Binds the eleven child views of the view_vip_ads layout to typed final fields so callers reach
 * them without further lookups. inflate adds the layout's content into a caller-supplied parent
 * and then passes that same parent to bind, so the parent becomes the binding's root. bind looks
 * up each id in a fixed order and builds the binding only when every view is found; otherwise it
 * throws, naming the first id it could not find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meishu.sdk.core.view.RoundImageView;
import com.ralviria.main.R;

public final class ViewVipAdsBinding implements ViewBinding {
  /**
   * The view passed to bind; when built through inflate this is the caller's parent, not a view
   * created here.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final RoundImageView roundAdImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Layer contentLayer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView buyButtonText;

  @NonNull
  public final TextView tagText;

  public ViewVipAdsBinding(@NonNull View rootView, @NonNull Flow flow,
      @NonNull ImageView adImage, @NonNull RoundImageView roundAdImage,
      @NonNull ImageView closeIcon, @NonNull Layer contentLayer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView originalPriceText, @NonNull TextView buyButtonText,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.flow = flow;
    this.adImage = adImage;
    this.roundAdImage = roundAdImage;
    this.closeIcon = closeIcon;
    this.contentLayer = contentLayer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.buyButtonText = buyButtonText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipAdsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached under parent and parent itself is what gets bound, so there is
    // nothing to bind without it; a null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the lookups in bind run
    // against parent's children.
    inflater.inflate(R.layout.view_vip_ads, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVipAdsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flow;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent; each check below turns that null into a jump to the error path.
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.round_ad_image;
      // Typed as the imported RoundImageView, so the view under this id must be that class or a
      // subclass, or the assignment fails with ClassCastException.
      RoundImageView roundAdImage = ViewBindings.findChildViewById(rootView, id);
      if (roundAdImage == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content_layer;
      Layer contentLayer = ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.buy_button_text;
      TextView buyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every field of the result is non-null.
      return new ViewVipAdsBinding(rootView, flow, adImage, roundAdImage, closeIcon, contentLayer,
          titleText, subtitleText, priceText, originalPriceText, buyButtonText, tagText);
    }
    // id still holds the value set just before the failed lookup; for example, if flow is found
    // but ad_image is not, id equals R.id.ad_image and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
