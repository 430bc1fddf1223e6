/*
 * Binds the list_item_discovery_content_item layout: a ConstraintLayout root with a background
 * view, a cover image, a title and an icon. inflate creates the root detached, adds it to parent
 * only on request, then delegates to bind. bind resolves the four children by id one after another
 * and stops at the first absent one with a NullPointerException naming it, so a returned binding
 * never holds a null view.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.R;

public final class ListItemDiscoveryContentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  public ListItemDiscoveryContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull ShapeableImageView coverImage,
      @NonNull TextView titleText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoveryContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching; the explicit addView then
    // attaches it. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.list_item_discovery_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoveryContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves its id in id before checking, so breaking out of the block carries the
    // exact absent id to the error below.
    missingId: {
      id = 2131362464;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131362465;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362467;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362468;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is any other type fails here
      // with ClassCastException.
      return new ListItemDiscoveryContentItemBinding((ConstraintLayout) rootView, backgroundView,
          coverImage, titleText, iconImage);
    }
    // Converts the id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
