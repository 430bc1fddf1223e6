/*
 * Collects the create album dialog's input field, three text views and a button container under
 * its ConstraintLayout root. inflate inflates the layout and defers to bind. bind looks up the
 * five children by id and constructs the binding only when all exist, and otherwise throws a
 * NullPointerException naming the missing id. Constructor parameters come in a different order
 * from the field declarations.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * View binding for the create album dialog.
 */
public final class DialogCreateAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView cancelText;

  /**
   * The parameter order is nameInput, hintText, titleText, cancelText, buttonLayout, unlike the
   * field order. hintText and titleText are both TextView, so swapping them in a call still
   * compiles and binds the wrong views.
   */
  public DialogCreateAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText nameInput, @NonNull TextView hintText, @NonNull TextView titleText,
      @NonNull TextView cancelText, @NonNull ConstraintLayout buttonLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.nameInput = nameInput;
    this.titleText = titleText;
    this.hintText = hintText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends the root its layout params, and false makes inflate return the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.dialog_create_album, parent, false);
    // Callers passing true must give a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateAlbumBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Checks run from name_input to confirm_button, so the earliest absent id in this sequence is
    // the one reported.
    missingId: {
      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The buttonLayout field is resolved from the confirm_button id and must be a
      // ConstraintLayout in the layout.
      id = R.id.confirm_button;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order. The cast throws
      // ClassCastException for a non-ConstraintLayout root.
      return new DialogCreateAlbumBinding((ConstraintLayout) rootView, nameInput, hintText,
          titleText, cancelText, buttonLayout);
    }
    // For instance, a missing cancel_text leaves id at R.id.cancel_text after three successful
    // lookups, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
