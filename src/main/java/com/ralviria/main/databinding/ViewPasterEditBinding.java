/*
 * Binds a ConstraintLayout-rooted row to typed fields for an inner ConstraintLayout, a TextView
 * and an ImageView. The inflate overloads create a detached root and hand it to bind. bind looks
 * up the three children in order, casts the root to ConstraintLayout and throws naming the first
 * child not found.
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
import com.ralviria.main.R;

/**
 * Holds the views of the sticker editor: the picture row that opens the gallery.
 */
public final class ViewPasterEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemBackground;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView pictureThumb;

  public ViewPasterEditBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItemBackground, @NonNull TextView nameText, @NonNull ImageView pictureThumb) {
    this.rootView = rootView;
    this.clItemBackground = clItemBackground;
    this.nameText = nameText;
    this.pictureThumb = pictureThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is built without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so the returned view is the layout root; attachment
    // happens separately, which keeps bind working on that root.
    View root = inflater.inflate(2131559157, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasterEditBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // When several children are absent, only the first in this order is reported: clItemBackground
    // is checked first and pictureThumb last.
    missingId: {
      id = R.id.cl_item_background;
      ConstraintLayout clItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (clItemBackground == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.picture_thumb;
      ImageView pictureThumb = ViewBindings.findChildViewById(rootView, id);
      if (pictureThumb == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even though all children
      // were found.
      return new ViewPasterEditBinding((ConstraintLayout) rootView, clItemBackground, nameText, pictureThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
