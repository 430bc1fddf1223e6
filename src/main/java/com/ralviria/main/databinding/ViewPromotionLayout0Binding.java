/*
 * Binds a layout inflated into a caller-supplied parent, exposing a divider view and an image as
 * fields. inflate attaches the inflated views to parent and then binds parent itself, so getRoot
 * returns the parent rather than a separate root. bind throws naming the first required child it
 * cannot find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPromotionLayout0Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView promotionImage;

  public ViewPromotionLayout0Binding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull ImageView promotionImage) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.promotionImage = promotionImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionLayout0Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the argument name, since parent is both where the views go and the root
    // bound afterwards.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559158, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromotionLayout0Binding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    // Ids are assigned before each lookup, so after a break id still identifies the missing child;
    // if the divider is absent the image is never looked up.
    missingId: {
      id = 2131362249;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362828;
      ImageView promotionImage = ViewBindings.findChildViewById(rootView, id);
      if (promotionImage == null) {
        break missingId;
      }

      return new ViewPromotionLayout0Binding(rootView, dividerView, promotionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
