/*
 * Keeps references to six child views of one layout: two ShapeImageViews and four ImageViews.
 * inflate merges the layout into a caller's parent and bind searches that parent, returning a
 * complete instance or throwing a NullPointerException with the first missing id's name.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.ShapeImageView;

public final class ViewIslandClockDeltaBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ShapeImageView shapeImageView1;

  @NonNull
  public final ShapeImageView shapeImageView2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  public ViewIslandClockDeltaBinding(@NonNull View rootView,
      @NonNull ShapeImageView shapeImageView1, @NonNull ShapeImageView shapeImageView2,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.shapeImageView1 = shapeImageView1;
    this.shapeImageView2 = shapeImageView2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIslandClockDeltaBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // The order of these steps decides which id is reported when more than one view is absent.
    missingId: {
      id = 2131362477;
      ShapeImageView shapeImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (shapeImageView1 == null) {
        break missingId;
      }

      id = 2131362478;
      ShapeImageView shapeImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (shapeImageView2 == null) {
        break missingId;
      }

      // imageView1 to imageView4 are found at ids 2131362834, 2131362836, 2131362848 and
      // 2131362850, the same ids the Alpha and Gamma clock bindings use for imgHour0, imgHour1,
      // imgMinute0 and imgMinute1.
      id = 2131362834;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362836;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362848;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131362850;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the four ImageViews share a type, so their
      // argument order must match the constructor's.
      return new ViewIslandClockDeltaBinding(rootView, shapeImageView1, shapeImageView2, imageView1,
          imageView2, imageView3, imageView4);
    }
    // Only reached through a break, when id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewIslandClockDeltaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both inflation target and root, so a null is refused before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent, which is why bind receives parent rather than the inflater's
    // return value.
    inflater.inflate(2131559135, parent);
    return ViewIslandClockDeltaBinding.bind(parent);
  }
}
