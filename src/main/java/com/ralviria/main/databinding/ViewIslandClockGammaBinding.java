/*
 * Keeps references to ten child views of one layout: two ShapeImageViews and eight ImageViews. It
 * looks up the same ids as the Alpha clock binding, minus that binding's three TextViews. inflate
 * merges the layout into a caller's parent and passes the parent to bind. bind finds each view in
 * a fixed order and either returns a complete instance or throws a NullPointerException naming the
 * first id not found.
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

public final class ViewIslandClockGammaBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, because the layout's views were added into it
   * rather than under a new root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ShapeImageView shapeImageView1;

  @NonNull
  public final ShapeImageView shapeImageView2;

  @NonNull
  public final ImageView imgHour0;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgHour1;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imgMinute0;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imgMinute1;

  @NonNull
  public final ImageView imageView8;

  /**
   * Assigns each reference as given without null checks; bind is what ensures every argument it
   * passes is non-null.
   */
  public ViewIslandClockGammaBinding(@NonNull View rootView,
      @NonNull ShapeImageView shapeImageView1, @NonNull ShapeImageView shapeImageView2,
      @NonNull ImageView imgHour0, @NonNull ImageView imageView2, @NonNull ImageView imgHour1,
      @NonNull ImageView imageView4, @NonNull ImageView imgMinute0, @NonNull ImageView imageView6,
      @NonNull ImageView imgMinute1, @NonNull ImageView imageView8) {
    this.rootView = rootView;
    this.shapeImageView1 = shapeImageView1;
    this.shapeImageView2 = shapeImageView2;
    this.imgHour0 = imgHour0;
    this.imageView2 = imageView2;
    this.imgHour1 = imgHour1;
    this.imageView4 = imageView4;
    this.imgMinute0 = imgMinute0;
    this.imageView6 = imageView6;
    this.imgMinute1 = imgMinute1;
    this.imageView8 = imageView8;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIslandClockGammaBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Because steps run in this order, when several views are missing only the earliest one is
    // reported and later lookups are skipped.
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

      id = 2131362834;
      ImageView imgHour0 = ViewBindings.findChildViewById(rootView, id);
      if (imgHour0 == null) {
        break missingId;
      }

      id = 2131362835;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // For example, if only this view is absent, the four lookups above succeed, the break
      // happens with id 2131362836, and the exception names that id's resource.
      id = 2131362836;
      ImageView imgHour1 = ViewBindings.findChildViewById(rootView, id);
      if (imgHour1 == null) {
        break missingId;
      }

      id = 2131362837;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131362848;
      ImageView imgMinute0 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinute0 == null) {
        break missingId;
      }

      id = 2131362849;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = 2131362850;
      ImageView imgMinute1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinute1 == null) {
        break missingId;
      }

      id = 2131362851;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; eight arguments are ImageViews, so a
      // reordering would still compile but bind views to the wrong fields.
      return new ViewIslandClockGammaBinding(rootView, shapeImageView1, shapeImageView2, imgHour0,
          imageView2, imgHour1, imageView4, imgMinute0, imageView6, imgMinute1, imageView8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewIslandClockGammaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent serves as root and inflation target, so a null is refused with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559136, parent);
    return ViewIslandClockGammaBinding.bind(parent);
  }
}
