/*
 * Holds nine views of a popup layout: the root, a header text, close, background and avatar
 * images, and four more text views. bind resolves the eight children one after another by ID, each
 * lookup typed to the field it fills. Control leaves for a single throw at the first miss, which
 * names that ID. inflate attaches the layout to a required parent and binds that parent, making it
 * the root. All references are final, so a binding stays tied to the views it was built with.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class ViewFloatNewUserPopupBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView rewardText;

  public ViewFloatNewUserPopupBinding(@NonNull View rootView, @NonNull TextView headerText,
      @NonNull ImageView closeImage, @NonNull ImageView backgroundImage,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView nameText,
      @NonNull TextView messageText, @NonNull TextView confirmText, @NonNull TextView rewardText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.closeImage = closeImage;
    this.backgroundImage = backgroundImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.messageText = messageText;
    this.confirmText = confirmText;
    this.rewardText = rewardText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatNewUserPopupBinding bind(@NonNull View rootView) {
    // Shared by all eight lookups. For example, if backgroundImage is missing, it still holds the
    // third ID when the throw runs, and the last five IDs are never searched.
    int id;
    missingId: {
      id = 2131362277;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362716;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362743;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131362805;
      // Typed as ShapeableImageView, so the view at this ID must be that class or a subclass; a
      // plain ImageView here fails with ClassCastException, not with the missing-view message.
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131364484;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364577;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364614;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // The last ID checked; only when this view is also found does control reach the constructor.
      id = 2131364615;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      return new ViewFloatNewUserPopupBinding((View) rootView, headerText, closeImage,
          backgroundImage, avatarImage, nameText, messageText, confirmText, rewardText);
    }
    // Runs only after a break, so resource names are resolved just for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFloatNewUserPopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because the layout is inflated into it and it becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559127, parent);
    return ViewFloatNewUserPopupBinding.bind(parent);
  }
}
