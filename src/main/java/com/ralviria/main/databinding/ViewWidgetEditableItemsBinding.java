package com.ralviria.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.BeautifulImageView;
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView;

/**
 * Binding for the editable items layout. It has no inflate method, so it is built only through
 * bind, for example on the included view found by the weather editor binding.
 */
public final class ViewWidgetEditableItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BeautifulImageView previewImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Layer topLayer;

  @NonNull
  public final Layer middleLayer;

  @NonNull
  public final Layer bottomLayer;

  @NonNull
  public final Layer leftLayer;

  @NonNull
  public final Layer rightLayer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final MultiBackgroundSelectorView backgroundSelector;

  /**
   * rootView and contentLayout are separate parameters, but bind passes the same object for both.
   */
  public ViewWidgetEditableItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull ImageView thumbImage,
      @NonNull ConstraintLayout contentLayout, @NonNull BeautifulImageView previewImage,
      @NonNull ImageView arrowImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView hintText, @NonNull TextView captionText,
      @NonNull Layer topLayer, @NonNull Layer middleLayer, @NonNull Layer bottomLayer,
      @NonNull Layer leftLayer, @NonNull Layer rightLayer, @NonNull View dividerView,
      @NonNull ImageView addImage, @NonNull ImageView removeImage, @NonNull TextView nameText,
      @NonNull TextView countText, @NonNull MultiBackgroundSelectorView backgroundSelector) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.thumbImage = thumbImage;
    this.contentLayout = contentLayout;
    this.previewImage = previewImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.captionText = captionText;
    this.topLayer = topLayer;
    this.middleLayer = middleLayer;
    this.bottomLayer = bottomLayer;
    this.leftLayer = leftLayer;
    this.rightLayer = rightLayer;
    this.dividerView = dividerView;
    this.addImage = addImage;
    this.removeImage = removeImage;
    this.nameText = nameText;
    this.countText = countText;
    this.backgroundSelector = backgroundSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view as contentLayout when the instance comes from bind.
    return rootView;
  }

  /**
   * Checks twenty child ids in a fixed order and throws on the first one missing. The root must
   * also be a ConstraintLayout, or the cast partway through fails.
   */
  @NonNull
  public static ViewWidgetEditableItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a looked-up child, so it needs no id check. The cast
      // runs after the first two lookups, so a root of the wrong type throws ClassCastException
      // before any later missing id is reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.preview_image;
      BeautifulImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.top_layer;
      Layer topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = R.id.middle_layer;
      Layer middleLayer = ViewBindings.findChildViewById(rootView, id);
      if (middleLayer == null) {
        break missingId;
      }

      id = R.id.bottom_layer;
      Layer bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.left_layer;
      Layer leftLayer = ViewBindings.findChildViewById(rootView, id);
      if (leftLayer == null) {
        break missingId;
      }

      id = R.id.right_layer;
      Layer rightLayer = ViewBindings.findChildViewById(rootView, id);
      if (rightLayer == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.add_image;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.remove_image;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.background_selector;
      MultiBackgroundSelectorView backgroundSelector = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSelector == null) {
        break missingId;
      }

      // contentLayout fills both the root and the contentLayout slot, so getRoot() and
      // contentLayout are the same view.
      return new ViewWidgetEditableItemsBinding(contentLayout, iconImage, thumbImage, contentLayout,
          previewImage, arrowImage, titleText, subtitleText, valueText, hintText, captionText,
          topLayer, middleLayer, bottomLayer, leftLayer, rightLayer, dividerView, addImage,
          removeImage, nameText, countText, backgroundSelector);
    }
    // Reports the missing view by resource name. An id unknown to the resources makes this call
    // throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
