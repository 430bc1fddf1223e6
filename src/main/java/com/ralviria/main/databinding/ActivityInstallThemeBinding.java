/*
 * Exposes thirteen required children of a ConstraintLayout root: five ImageViews, three
 * LottieAnimationViews, four TextViews and a CenterTitleBar. Callers either inflate the layout
 * through an inflate overload or pass an existing root to bind. Both routes end in bind, which
 * resolves ids in a fixed order, stops at the first absent view and reports it by resource name.
 * Construction happens only after every lookup succeeds, so each field can be used without null
 * checks.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;

public final class ActivityInstallThemeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView descText;

  /**
   * The three animation views are required separately; bind fails if any one is absent, even when
   * a caller uses only some of them.
   */
  @NonNull
  public final LottieAnimationView errorAnimation;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView stepFiveImage;

  @NonNull
  public final ImageView stepFourImage;

  @NonNull
  public final ImageView stepOneImage;

  @NonNull
  public final ImageView stepThreeImage;

  @NonNull
  public final ImageView stepTwoImage;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameter order follows the lookups in bind, not the field declarations, so match arguments by
   * name when changing either.
   */
  public ActivityInstallThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stepFiveImage, @NonNull ImageView stepFourImage,
      @NonNull ImageView stepOneImage, @NonNull ImageView stepThreeImage,
      @NonNull ImageView stepTwoImage, @NonNull LottieAnimationView errorAnimation,
      @NonNull LottieAnimationView loadingAnimation, @NonNull LottieAnimationView successAnimation,
      @NonNull TextView buttonText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull CenterTitleBar titleBar, @NonNull TextView descText) {
    this.rootView = rootView;
    this.stepFiveImage = stepFiveImage;
    this.stepFourImage = stepFourImage;
    this.stepOneImage = stepOneImage;
    this.stepThreeImage = stepThreeImage;
    this.stepTwoImage = stepTwoImage;
    this.errorAnimation = errorAnimation;
    this.loadingAnimation = loadingAnimation;
    this.successAnimation = successAnimation;
    this.buttonText = buttonText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.titleBar = titleBar;
    this.descText = descText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the root as bind's input. Attaching through addView requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(2131558435, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast, and the views are searched among its
   * descendants only.
   */
  @NonNull
  public static ActivityInstallThemeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The five step images are resolved first, in the order five, four, one, three, two. If
      // several are missing, the error names the first of them in that order.
      id = 2131362902;
      ImageView stepFiveImage = ViewBindings.findChildViewById(rootView, id);
      if (stepFiveImage == null) {
        break missingId;
      }

      id = 2131362903;
      ImageView stepFourImage = ViewBindings.findChildViewById(rootView, id);
      if (stepFourImage == null) {
        break missingId;
      }

      id = 2131362944;
      ImageView stepOneImage = ViewBindings.findChildViewById(rootView, id);
      if (stepOneImage == null) {
        break missingId;
      }

      id = 2131362945;
      ImageView stepThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeImage == null) {
        break missingId;
      }

      id = 2131362946;
      ImageView stepTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoImage == null) {
        break missingId;
      }

      id = 2131363773;
      LottieAnimationView errorAnimation = ViewBindings.findChildViewById(rootView, id);
      if (errorAnimation == null) {
        break missingId;
      }

      id = 2131363774;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = 2131363775;
      LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      id = 2131364396;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = 2131364397;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364398;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364722;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Taken from the R class constant instead of a literal. Being the last lookup, a missing
      // description is reported only when the twelve views before it were all present.
      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded.
      return new ActivityInstallThemeBinding((ConstraintLayout) rootView, stepFiveImage,
          stepFourImage, stepOneImage, stepThreeImage, stepTwoImage, errorAnimation,
          loadingAnimation, successAnimation, buttonText, subtitleText, titleText, titleBar,
          descText);
    }
    // For example, if all five step images are found but errorAnimation is not, id holds the sixth
    // assigned value, and its resource name is what the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
