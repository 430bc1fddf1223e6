/*
 * Binds the image download dialog's message text and Lottie animation view together with its
 * ConstraintLayout root. inflate inflates the layout and delegates to bind. bind resolves both
 * children by id and either builds the binding or throws a NullPointerException naming whichever
 * id it could not find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralviria.main.R;

/**
 * View binding for image download dialog.
 */
public final class DialogDownloadImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView messageText;

  /**
   * Parameter order is messageText before animationView, the reverse of the field declarations.
   * The two have different types, so a swap fails to compile.
   */
  public DialogDownloadImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's result as the inflated root, while parent, if given, still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_download_image, parent, false);
    // addView on a null parent throws, so a true flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadImageBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // download_message_text is checked before download_animation, so when both are missing the
    // message id is reported.
    missingId: {
      id = R.id.download_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.download_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new DialogDownloadImageBinding((ConstraintLayout) rootView, messageText,
          animationView);
    }
    // If only download_animation is missing, id holds R.id.download_animation, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
