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

/**
 * Typed handles to the sixteen views of this dialog, all required. Many lookup ids here match
 * those in the font picker binding. Each binding finds views only under its own root.
 */
public final class DialogLayoutSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView layout1TextBtn;

  @NonNull
  public final ImageView layout1third;

  @NonNull
  public final ImageView layout1top;

  @NonNull
  public final ConstraintLayout layoutFive;

  @NonNull
  public final ConstraintLayout layoutFour;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final TextView layoutTitleTextBtn;

  @NonNull
  public final ImageView layoutTitletop;

  @NonNull
  public final ImageView layoutTotop;

  @NonNull
  public final TextView layoutTrackerTextBtn;

  @NonNull
  public final ImageView layoutTracktop;

  @NonNull
  public final ImageView layoutTracktop3;

  @NonNull
  public final TextView layoutTwoTextBtn;

  @NonNull
  public final TextView layoutTwoTextBtn3;

  @NonNull
  public final TextView layoutTwo3TextBtn3;

  /**
   * The parameters follow bind's lookup order. Five TextViews, six ImageViews and four
   * ConstraintLayouts share types, so a swapped argument compiles but binds the wrong view.
   */
  public DialogLayoutSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layout1TextBtn, @NonNull ImageView layout1third,
      @NonNull ImageView layout1top, @NonNull ConstraintLayout layoutFive,
      @NonNull ConstraintLayout layoutFour, @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutThree, @NonNull TextView layoutTitleTextBtn,
      @NonNull ImageView layoutTitletop, @NonNull ImageView layoutTotop,
      @NonNull TextView layoutTrackerTextBtn, @NonNull ImageView layoutTracktop,
      @NonNull ImageView layoutTracktop3, @NonNull TextView layoutTwoTextBtn,
      @NonNull TextView layoutTwoTextBtn3, @NonNull TextView layoutTwo3TextBtn3) {
    this.rootView = rootView;
    this.layout1TextBtn = layout1TextBtn;
    this.layout1third = layout1third;
    this.layout1top = layout1top;
    this.layoutFive = layoutFive;
    this.layoutFour = layoutFour;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTitleTextBtn = layoutTitleTextBtn;
    this.layoutTitletop = layoutTitletop;
    this.layoutTotop = layoutTotop;
    this.layoutTrackerTextBtn = layoutTrackerTextBtn;
    this.layoutTracktop = layoutTracktop;
    this.layoutTracktop3 = layoutTracktop3;
    this.layoutTwoTextBtn = layoutTwoTextBtn;
    this.layoutTwoTextBtn3 = layoutTwoTextBtn3;
    this.layoutTwo3TextBtn3 = layoutTwo3TextBtn3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but false builds parent-based layout params without attaching. The explicit
    // addView below does that only on request.
    View root = inflater.inflate(2131558640, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362328;
      TextView layout1TextBtn = ViewBindings.findChildViewById(rootView, id);
      if (layout1TextBtn == null) {
        break missingId;
      }

      id = 2131362330;
      ImageView layout1third = ViewBindings.findChildViewById(rootView, id);
      if (layout1third == null) {
        break missingId;
      }

      id = 2131362332;
      ImageView layout1top = ViewBindings.findChildViewById(rootView, id);
      if (layout1top == null) {
        break missingId;
      }

      // The same id value is bound as fontFive in the font picker. Here it resolves only within
      // this layout's tree.
      id = 2131362353;
      ConstraintLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      // This id differs from the one the font picker uses for its fourth ConstraintLayout. The two
      // layouts don't share that view.
      id = 2131362366;
      ConstraintLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = 2131362356;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131362357;
      ConstraintLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = 2131363716;
      TextView layoutTitleTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleTextBtn == null) {
        break missingId;
      }

      id = 2131363717;
      ImageView layoutTitletop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitletop == null) {
        break missingId;
      }

      id = 2131363718;
      ImageView layoutTotop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotop == null) {
        break missingId;
      }

      id = 2131364224;
      TextView layoutTrackerTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackerTextBtn == null) {
        break missingId;
      }

      id = 2131364227;
      ImageView layoutTracktop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTracktop == null) {
        break missingId;
      }

      id = 2131364228;
      ImageView layoutTracktop3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTracktop3 == null) {
        break missingId;
      }

      id = 2131364787;
      TextView layoutTwoTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoTextBtn == null) {
        break missingId;
      }

      id = 2131364789;
      TextView layoutTwoTextBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoTextBtn3 == null) {
        break missingId;
      }

      id = 2131364807;
      TextView layoutTwo3TextBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo3TextBtn3 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other root throws
      // ClassCastException here.
      return new DialogLayoutSelectBinding((ConstraintLayout) rootView, layout1TextBtn,
          layout1third, layout1top, layoutFive, layoutFour, layoutOne, layoutThree, layoutTitleTextBtn,
          layoutTitletop, layoutTotop, layoutTrackerTextBtn, layoutTracktop, layoutTracktop3,
          layoutTwoTextBtn, layoutTwoTextBtn3, layoutTwo3TextBtn3);
    }
    // Only the first missing view is named. Later lookups never run once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
