/*
 * Binds R.layout.view_album_failed, whose root must be a ConstraintLayout holding a message text
 * and an icon. inflate inflates the layout detached, adds it to parent only on request, and then
 * calls bind, which throws on the first child ID it cannot find.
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

public final class ViewAlbumFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  /**
   * Parameter order is root, message, icon, which differs from the field declaration order; bind
   * passes them in this order.
   */
  public ViewAlbumFailedBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView messageText,
      @NonNull ImageView iconImage) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.iconImage = iconImage;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewAlbumFailedBinding bind(@NonNull View rootView) {
    int id;
    // message_text is looked up before icon_image, so when both are missing the error names
    // message_text.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new ViewAlbumFailedBinding((ConstraintLayout) rootView, messageText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAlbumFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_album_failed, parent, false);
    // Needs a non-null parent when the flag is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
