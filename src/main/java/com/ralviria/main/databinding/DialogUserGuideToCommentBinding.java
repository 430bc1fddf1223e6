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
 * Binding for the comment-guide dialog. Each field holds one view found by ID and is assigned
 * exactly once in the constructor.
 */
public final class DialogUserGuideToCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ConstraintLayout llGuide;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order differs from the field declaration order. bind passes arguments in this
   * order, so swapping two TextView parameters compiles but binds the wrong views.
   */
  public DialogUserGuideToCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFirst, @NonNull ConstraintLayout llGuide, @NonNull TextView tvFour,
      @NonNull TextView tvSec, @NonNull TextView tvThird, @NonNull TextView tvTitle,
      @NonNull ImageView ivGuide) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.llGuide = llGuide;
    this.tvFirst = tvFirst;
    this.tvFour = tvFour;
    this.tvSec = tvSec;
    this.tvThird = tvThird;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserGuideToCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below, and only on
    // request.
    View root = inflater.inflate(2131558662, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserGuideToCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so the exception reports
    // only that one ID even when several are missing.
    missingId: {
      id = 2131363785;
      TextView tvFirst = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = 2131363786;
      ConstraintLayout llGuide = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      id = 2131364186;
      TextView tvFour = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = 2131364187;
      TextView tvSec = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvSec == null) {
        break missingId;
      }

      id = 2131364201;
      TextView tvThird = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = 2131364234;
      TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131364705;
      ImageView ivGuide = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new DialogUserGuideToCommentBinding((ConstraintLayout) rootView, tvFirst, llGuide,
          tvFour, tvSec, tvThird, tvTitle, ivGuide);
    }
    // The message uses the resource name of the ID that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
