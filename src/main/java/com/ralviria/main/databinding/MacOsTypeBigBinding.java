package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.ShapeImageView;
import com.ralviria.main.view.ShapeView;
import com.ralviria.main.view.widget.mac.BrightnessProgressBar;
import com.ralviria.main.view.widget.mac.SplitImageView;

/**
 * View binding over a layout with 33 required children: a progress bar, two shape views, three
 * guidelines, six icons, five thumbnails, three split images, a badge, eleven labels and a
 * divider.
 */
public final class MacOsTypeBigBinding implements ViewBinding {
  /**
   * Same object as the parent passed to inflate, since the layout's children are attached directly
   * to it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final BrightnessProgressBar progressBar;

  @NonNull
  public final ShapeView topShape;

  @NonNull
  public final ShapeView bottomShape;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView iconTop;

  @NonNull
  public final ImageView iconMiddle;

  @NonNull
  public final ImageView iconBottom;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView iconCorner;

  @NonNull
  public final ShapeImageView thumbnailOne;

  @NonNull
  public final ShapeImageView thumbnailTwo;

  @NonNull
  public final ShapeImageView thumbnailThree;

  @NonNull
  public final ShapeImageView thumbnailFour;

  @NonNull
  public final ShapeImageView thumbnailFive;

  @NonNull
  public final SplitImageView splitImageOne;

  @NonNull
  public final SplitImageView splitImageTwo;

  @NonNull
  public final SplitImageView splitImageThree;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSixth;

  @NonNull
  public final TextView labelSeventh;

  @NonNull
  public final TextView labelEighth;

  @NonNull
  public final TextView labelNinth;

  @NonNull
  public final TextView labelTenth;

  @NonNull
  public final TextView labelEleventh;

  @NonNull
  public final View dividerView;

  /**
   * Only stores references; bind is the path that checks each view exists before calling this.
   */
  public MacOsTypeBigBinding(@NonNull View rootView, @NonNull BrightnessProgressBar progressBar,
      @NonNull ShapeView topShape, @NonNull ShapeView bottomShape,
      @NonNull Guideline leftGuideline, @NonNull Guideline centerGuideline,
      @NonNull Guideline rightGuideline, @NonNull ImageView iconTop, @NonNull ImageView iconMiddle,
      @NonNull ImageView iconBottom, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull ImageView iconCorner, @NonNull ShapeImageView thumbnailOne,
      @NonNull ShapeImageView thumbnailTwo, @NonNull ShapeImageView thumbnailThree,
      @NonNull ShapeImageView thumbnailFour, @NonNull ShapeImageView thumbnailFive,
      @NonNull SplitImageView splitImageOne, @NonNull SplitImageView splitImageTwo,
      @NonNull SplitImageView splitImageThree, @NonNull ImageView imageBadge,
      @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull TextView labelFourth, @NonNull TextView labelFifth, @NonNull TextView labelSixth,
      @NonNull TextView labelSeventh, @NonNull TextView labelEighth, @NonNull TextView labelNinth,
      @NonNull TextView labelTenth, @NonNull TextView labelEleventh, @NonNull View dividerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.topShape = topShape;
    this.bottomShape = bottomShape;
    this.leftGuideline = leftGuideline;
    this.centerGuideline = centerGuideline;
    this.rightGuideline = rightGuideline;
    this.iconTop = iconTop;
    this.iconMiddle = iconMiddle;
    this.iconBottom = iconBottom;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconCorner = iconCorner;
    this.thumbnailOne = thumbnailOne;
    this.thumbnailTwo = thumbnailTwo;
    this.thumbnailThree = thumbnailThree;
    this.thumbnailFour = thumbnailFour;
    this.thumbnailFive = thumbnailFive;
    this.splitImageOne = splitImageOne;
    this.splitImageTwo = splitImageTwo;
    this.splitImageThree = splitImageThree;
    this.imageBadge = imageBadge;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.labelSeventh = labelSeventh;
    this.labelEighth = labelEighth;
    this.labelNinth = labelNinth;
    this.labelTenth = labelTenth;
    this.labelEleventh = labelEleventh;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into parent and binds against parent itself, so parent becomes the root.
   */
  @NonNull
  public static MacOsTypeBigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull is not enforced, so a null parent fails before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, so calling this twice on one
    // parent adds a second set of children.
    inflater.inflate(2131558964, parent);
    return bind(parent);
  }

  /**
   * Either returns a binding with every field found or throws NullPointerException naming the
   * first child not found under rootView.
   */
  @NonNull
  public static MacOsTypeBigBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the block with id still holding the lookup that failed, which skips the
    // return.
    missingId: {
      // Lookup order decides which view is reported when several are absent; reordering changes
      // the error message, not the outcome.
      id = R.id.brightness_progress_ios;
      // The generic result is cast to the declared type, so a view of another type under this ID
      // throws ClassCastException here rather than the missing-view error.
      BrightnessProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.constraint_shape_top;
      ShapeView topShape = ViewBindings.findChildViewById(rootView, id);
      if (topShape == null) {
        break missingId;
      }

      id = R.id.constraint_shape_bottom;
      ShapeView bottomShape = ViewBindings.findChildViewById(rootView, id);
      if (bottomShape == null) {
        break missingId;
      }

      // Guidelines are required like any other child; a layout without them fails here.
      id = R.id.guideline_left;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.image_icon_top;
      ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.image_icon_middle;
      ImageView iconMiddle = ViewBindings.findChildViewById(rootView, id);
      if (iconMiddle == null) {
        break missingId;
      }

      id = R.id.image_icon_bottom;
      ImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
      if (iconBottom == null) {
        break missingId;
      }

      id = R.id.image_icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.image_icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.image_icon_corner;
      ImageView iconCorner = ViewBindings.findChildViewById(rootView, id);
      if (iconCorner == null) {
        break missingId;
      }

      id = R.id.image_shape_thumbnail_1;
      ShapeImageView thumbnailOne = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOne == null) {
        break missingId;
      }

      id = R.id.image_shape_thumbnail_2;
      ShapeImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTwo == null) {
        break missingId;
      }

      id = R.id.image_shape_thumbnail_3;
      ShapeImageView thumbnailThree = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailThree == null) {
        break missingId;
      }

      id = R.id.image_shape_thumbnail_4;
      ShapeImageView thumbnailFour = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFour == null) {
        break missingId;
      }

      id = R.id.image_shape_thumbnail_5;
      ShapeImageView thumbnailFive = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFive == null) {
        break missingId;
      }

      id = R.id.split_image_1;
      SplitImageView splitImageOne = ViewBindings.findChildViewById(rootView, id);
      if (splitImageOne == null) {
        break missingId;
      }

      id = R.id.split_image_2;
      SplitImageView splitImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (splitImageTwo == null) {
        break missingId;
      }

      id = R.id.split_image_3;
      SplitImageView splitImageThree = ViewBindings.findChildViewById(rootView, id);
      if (splitImageThree == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.text_label_1;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.text_label_2;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.text_label_3;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.text_label_4;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.text_label_5;
      TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.text_label_6;
      TextView labelSixth = ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.text_label_7;
      TextView labelSeventh = ViewBindings.findChildViewById(rootView, id);
      if (labelSeventh == null) {
        break missingId;
      }

      id = R.id.text_label_8;
      TextView labelEighth = ViewBindings.findChildViewById(rootView, id);
      if (labelEighth == null) {
        break missingId;
      }

      id = R.id.text_label_9;
      TextView labelNinth = ViewBindings.findChildViewById(rootView, id);
      if (labelNinth == null) {
        break missingId;
      }

      id = R.id.text_label_10;
      TextView labelTenth = ViewBindings.findChildViewById(rootView, id);
      if (labelTenth == null) {
        break missingId;
      }

      id = R.id.text_label_11;
      TextView labelEleventh = ViewBindings.findChildViewById(rootView, id);
      if (labelEleventh == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. Argument order must match the constructor's
      // parameter order.
      return new MacOsTypeBigBinding(rootView, progressBar, topShape, bottomShape, leftGuideline,
          centerGuideline, rightGuideline, iconTop, iconMiddle, iconBottom, iconLeft, iconRight,
          iconCorner, thumbnailOne, thumbnailTwo, thumbnailThree, thumbnailFour, thumbnailFive,
          splitImageOne, splitImageTwo, splitImageThree, imageBadge, labelFirst, labelSecond,
          labelThird, labelFourth, labelFifth, labelSixth, labelSeventh, labelEighth, labelNinth,
          labelTenth, labelEleventh, dividerView);
    }
    // getResourceName gives the failing ID in package:type/entry form for the message. It throws
    // Resources.NotFoundException instead if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
