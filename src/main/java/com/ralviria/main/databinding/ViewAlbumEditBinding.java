package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.BeautifulImageView;

/**
 * Binding for view_album_edit. The root must be a FrameLayout, and the ten child views are all
 * required.
 */
public final class ViewAlbumEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final BeautifulImageView firstImage;

  @NonNull
  public final Layer firstLayer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final BeautifulImageView secondImage;

  @NonNull
  public final Layer secondLayer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  /**
   * The parameter order differs from the field order. Several parameters share a type (two Layers,
   * two images, four TextViews), so a swap compiles but binds the wrong view.
   */
  public ViewAlbumEditBinding(@NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull Layer firstLayer,
      @NonNull Layer secondLayer, @NonNull BeautifulImageView firstImage,
      @NonNull BeautifulImageView secondImage, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView actionText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.firstImage = firstImage;
    this.firstLayer = firstLayer;
    this.footerText = footerText;
    this.secondImage = secondImage;
    this.secondLayer = secondLayer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.actionText = actionText;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * id keeps the last id tried. Breaking out of the labelled block leaves it pointing at the first
   * missing view, which the exception then names.
   */
  @NonNull
  public static ViewAlbumEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_layer;
      Layer firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.second_layer;
      Layer secondLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondLayer == null) {
        break missingId;
      }

      // The fields are named firstImage and secondImage, but the ids carry an album_ prefix.
      id = R.id.album_first_image;
      BeautifulImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.album_second_image;
      BeautifulImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // This cast runs only after every child was found. A root that is not a FrameLayout fails
      // here with ClassCastException, not with the missing-view message.
      return new ViewAlbumEditBinding((FrameLayout) rootView, contentLayout, firstLayer,
          secondLayer, firstImage, secondImage, divider, titleText, subtitleText, actionText,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so that a null parent is allowed. With a null
    // parent, the root's layout_* attributes are not turned into layout params.
    View root = inflater.inflate(R.layout.view_album_edit, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
