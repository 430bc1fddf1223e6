/*
 * Keeps direct references to thirteen child views of one layout: two ShapeImageViews, eight
 * ImageViews and three TextViews. Callers can then reach them without repeated lookups. inflate
 * merges the layout into a caller's parent and passes that parent to bind. bind finds each child
 * by resource id in a fixed order and either returns a complete instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.ShapeImageView;

public final class ViewIslandClockAlphaBinding implements ViewBinding {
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

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  public ViewIslandClockAlphaBinding(@NonNull View rootView,
      @NonNull ShapeImageView shapeImageView1, @NonNull ShapeImageView shapeImageView2,
      @NonNull ImageView imgHour0, @NonNull ImageView imageView2, @NonNull ImageView imgHour1,
      @NonNull ImageView imageView4, @NonNull ImageView imgMinute0, @NonNull ImageView imageView6,
      @NonNull ImageView imgMinute1, @NonNull ImageView imageView8, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3) {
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
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIslandClockAlphaBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Steps run in this fixed order, so when several views are absent only the earliest is
    // reported and the lookups after it never run.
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
      // If only this view were absent, the two lookups above succeed, the check breaks with id
      // 2131362834, and that id's resource name goes into the exception.
      ImageView imgHour0 = ViewBindings.findChildViewById(rootView, id);
      if (imgHour0 == null) {
        break missingId;
      }

      id = 2131362835;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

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

      id = 2131364475;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364624;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364629;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; eight arguments are ImageViews, so a
      // reordering would compile yet bind the wrong fields.
      return new ViewIslandClockAlphaBinding(rootView, shapeImageView1, shapeImageView2, imgHour0,
          imageView2, imgHour1, imageView4, imgMinute0, imageView6, imgMinute1, imageView8,
          textView1, textView2, textView3);
    }
    // Runs only after a break; getResourceName turns the integer id into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewIslandClockAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent becomes both the inflation target and the binding's root, so a null is rejected here
    // with the argument's name; the annotation alone does not stop it at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the new views to parent and
    // returns parent, so the result is not kept.
    inflater.inflate(2131559133, parent);
    // Lookups run under parent, so they also reach any children it held before this call.
    return ViewIslandClockAlphaBinding.bind(parent);
  }
}
