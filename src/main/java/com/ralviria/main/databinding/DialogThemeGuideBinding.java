/*
 * inflate builds dialog_theme_guide detached, adds it to the given parent if asked, and hands it
 * to bind. bind resolves four children through ViewBindings.findChildViewById using R.id
 * constants, in a fixed order. Only when every lookup succeeds is the root cast to
 * ConstraintLayout and wrapped with the four views. The first failed lookup raises
 * NullPointerException naming that resource.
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
 * View binding for the theme install guide dialog.
 */
public final class DialogThemeGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView nextButtonView;

  public DialogThemeGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView descriptionView, @NonNull LottieAnimationView animationView,
      @NonNull TextView nextButtonView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.animationView = animationView;
    this.nextButtonView = nextButtonView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated view; with true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_theme_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.next_button_view;
      TextView nextButtonView = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new DialogThemeGuideBinding((ConstraintLayout) rootView, titleView, descriptionView,
          animationView, nextButtonView);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
