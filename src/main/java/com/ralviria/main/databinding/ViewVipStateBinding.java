/*
 * Binds nine child views of the view_vip_state layout (three images, three constraint Layer
 * helpers and three texts) to typed final fields. inflate adds the layout into a required parent
 * and binds that parent, so the parent is the root. bind checks each id in field order and throws
 * on the first one that is absent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class ViewVipStateBinding implements ViewBinding {
  /**
   * The root passed to bind; after inflate it is the caller's parent, which may hold views besides
   * these.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView cornerImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Layer badgeLayer;

  @NonNull
  public final Layer infoLayer;

  @NonNull
  public final Layer buttonLayer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView actionText;

  public ViewVipStateBinding(@NonNull View rootView, @NonNull ImageView badgeImage,
      @NonNull ImageView cornerImage, @NonNull ImageView coverImage, @NonNull Layer badgeLayer,
      @NonNull Layer infoLayer, @NonNull Layer buttonLayer, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.cornerImage = cornerImage;
    this.coverImage = coverImage;
    this.badgeLayer = badgeLayer;
    this.infoLayer = infoLayer;
    this.buttonLayer = buttonLayer;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the content is attached to parent and parent is what gets bound; null fails
    // here at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_vip_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVipStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badge_image;
      // Lookups run in the same order as the fields, so when several views are missing, this order
      // decides which id the error names.
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.corner_image;
      ImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
      if (cornerImage == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.badge_layer;
      Layer badgeLayer = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayer == null) {
        break missingId;
      }

      id = R.id.info_layer;
      Layer infoLayer = ViewBindings.findChildViewById(rootView, id);
      if (infoLayer == null) {
        break missingId;
      }

      id = R.id.button_layer;
      Layer buttonLayer = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayer == null) {
        break missingId;
      }

      // The titleText field is bound from the state_title_text id, so a missing view is reported
      // under that id's name, not title_text.
      id = R.id.state_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Built only after all nine lookups succeed.
      return new ViewVipStateBinding(rootView, badgeImage, cornerImage, coverImage, badgeLayer,
          infoLayer, buttonLayer, titleText, descriptionText, actionText);
    }
    // For example, if the three images and badge_layer are found but info_layer is not, id equals
    // R.id.info_layer and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
