/*
 * Holds the image enlarge guide dialog's Lottie animation view and message text alongside its
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind finds
 * both children by id and builds the binding, or throws a NullPointerException naming the first id
 * it cannot resolve.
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
 * View binding for the image enlarge guide dialog.
 */
public final class DialogEnlargeGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView messageText;

  /**
   * Unlike the download image binding, this constructor takes the animation view first and the
   * message second, matching both the field order and bind's lookup order.
   */
  public DialogEnlargeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView messageText) {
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
  public static DialogEnlargeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, and false keeps the return value as the inflated
    // root for bind.
    View root = inflater.inflate(R.layout.dialog_enlarge_guide, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnlargeGuideBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // guide_animation is looked up before guide_message_text, so that is the id reported when both
    // are absent.
    missingId: {
      id = R.id.guide_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.guide_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new DialogEnlargeGuideBinding((ConstraintLayout) rootView, animationView,
          messageText);
    }
    // Example: with only guide_message_text missing, id ends at R.id.guide_message_text, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
