/*
 * Inflates a layout straight into a caller-supplied parent and keeps one reference: a
 * ShapeImageView found among the parent's descendants. The parent itself becomes rootView, so this
 * binding wraps an existing container rather than a newly created view.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.ShapeImageView;

public final class ViewPromotionLayout4Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ShapeImageView image;

  public ViewPromotionLayout4Binding(@NonNull View rootView, @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionLayout4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362861;
      ShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      return new ViewPromotionLayout4Binding(rootView, image);
    }
    // Reached only through the break, with id still holding the resource id whose lookup returned
    // null; getResourceName turns it into a readable name for the message.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @NonNull
  public static ViewPromotionLayout4Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to parent and
    // returns parent, which is why bind is given parent.
    inflater.inflate(2131559161, parent);
    return bind(parent);
  }
}
