/*
 * Binds a failure layout rooted in a ConstraintLayout that holds a message text and an icon image.
 * bind fetches both children by ID, message first, and throws a NullPointerException naming the
 * first one absent. The root is cast to ConstraintLayout, so a root of any other type fails with
 * ClassCastException. inflate always inflates detached, optionally adds the result to parent, and
 * then binds the inflated view itself.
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

public final class ViewFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView iconImage;

  public ViewFailedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362581;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362582;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ViewFailedBinding((ConstraintLayout) rootView, messageText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the inflated view, not parent, is
    // returned and becomes the root; parent, when given, still supplies layout params for it.
    View root = inflater.inflate(2131559126, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewFailedBinding.bind(root);
  }
}
