/*
 * Binds a promotion layout inflated into a caller-supplied parent, exposing two Banner carousels,
 * two ShapeableImageViews and five divider views. inflate attaches the inflated views to parent
 * and binds parent, so getRoot returns that parent. bind looks up all nine children in a fixed
 * order and throws with the resource name of the first one not found, so the binding is never
 * partly filled.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;

public final class ViewPromotionLayout1Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Only the Banner reference is kept here; this class sets no adapter or data on it.
   */
  @NonNull
  public final Banner topBanner;

  @NonNull
  public final Banner bottomBanner;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * ShapeableImageView is the Material Components image view that can clip its content to a shape.
   */
  @NonNull
  public final ShapeableImageView firstImage;

  @NonNull
  public final ShapeableImageView secondImage;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final View fifthDivider;

  public ViewPromotionLayout1Binding(@NonNull View rootView, @NonNull Banner topBanner,
      @NonNull Banner bottomBanner, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull ShapeableImageView firstImage, @NonNull ShapeableImageView secondImage,
      @NonNull View thirdDivider, @NonNull View fourthDivider, @NonNull View fifthDivider) {
    this.rootView = rootView;
    this.topBanner = topBanner;
    this.bottomBanner = bottomBanner;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent is both the inflation target and the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, inflate attaches to it and returns parent, so the result is not needed.
    inflater.inflate(2131559159, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromotionLayout1Binding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order of the constructor arguments; if both banners are absent, only the
    // top banner's id is reported.
    missingId: {
      id = 2131362220;
      Banner topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = 2131362221;
      Banner bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = 2131362250;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131362251;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131362806;
      ShapeableImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362807;
      ShapeableImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131363631;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = 2131363632;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = 2131364864;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ViewPromotionLayout1Binding(rootView, topBanner, bottomBanner, firstDivider,
          secondDivider, firstImage, secondImage, thirdDivider, fourthDivider, fifthDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
