/*
 * Binds the view_treasure_container_header layout, whose views are inflated straight into a
 * caller's container. inflate adds them to parent and then binds parent itself, so the binding's
 * root is the container rather than a view of this layout. bind then requires imageView11 and
 * titleText beneath that root.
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

import com.ralviria.main.R;

public final class ViewTreasureContainerHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final TextView titleText;

  public ViewTreasureContainerHeaderBinding(@NonNull View rootView,
      @NonNull ImageView imageView11, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreasureContainerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with a NullPointerException naming parent,
    // and nothing is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, which is why bind receives parent
    // rather than the inflated view.
    inflater.inflate(R.layout.view_treasure_container_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTreasureContainerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so the root can be any container.
      return new ViewTreasureContainerHeaderBinding(rootView, imageView11, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
