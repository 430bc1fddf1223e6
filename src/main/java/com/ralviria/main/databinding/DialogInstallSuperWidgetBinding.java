/*
 * Binds a layout whose ConstraintLayout root holds three image views, two Lottie animation views
 * and three text views. inflate creates the tree, and bind resolves eight children in field order,
 * seven by integer literal and one by R.id. bind returns a binding or throws on the first child
 * not found. Nothing here starts or configures the animations; the fields are plain references for
 * callers.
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

public final class DialogInstallSuperWidgetBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogInstallDoneIv;

  @NonNull
  public final ImageView dialogInstallNextStepIv;

  @NonNull
  public final ImageView dialogInstallNotifyDoneIv;

  /**
   * A Lottie animation view that the binding only holds; playback is left to callers.
   */
  @NonNull
  public final LottieAnimationView dialogInstallReminderAnimation;

  @NonNull
  public final LottieAnimationView dialogInstallSearchClickAnimation;

  @NonNull
  public final TextView dialogInstallTvDone;

  @NonNull
  public final TextView dialogInstallTvNotify;

  @NonNull
  public final TextView tvDesc;

  /**
   * Keeps the nine references as passed, with no checks.
   */
  public DialogInstallSuperWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogInstallDoneIv, @NonNull ImageView dialogInstallNextStepIv,
      @NonNull ImageView dialogInstallNotifyDoneIv,
      @NonNull LottieAnimationView dialogInstallReminderAnimation,
      @NonNull LottieAnimationView dialogInstallSearchClickAnimation,
      @NonNull TextView dialogInstallTvDone, @NonNull TextView dialogInstallTvNotify,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.dialogInstallDoneIv = dialogInstallDoneIv;
    this.dialogInstallNextStepIv = dialogInstallNextStepIv;
    this.dialogInstallNotifyDoneIv = dialogInstallNotifyDoneIv;
    this.dialogInstallReminderAnimation = dialogInstallReminderAnimation;
    this.dialogInstallSearchClickAnimation = dialogInstallSearchClickAnimation;
    this.dialogInstallTvDone = dialogInstallTvDone;
    this.dialogInstallTvNotify = dialogInstallTvNotify;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attach false, so the root comes back detached.
   */
  @NonNull
  public static DialogInstallSuperWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallSuperWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout parameters apply to the root while attach stays false
    // here. addView then attaches when asked, and bind always gets the new root rather than the
    // parent.
    View root = inflater.inflate(2131558639, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallSuperWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Every lookup writes id first, so a break leaves id on the missing child. For example, if the
    // second animation view is absent, the four lookups before it succeeded and id is 2131363775.
    missingId: {
      id = 2131362902;
      ImageView dialogInstallDoneIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallDoneIv == null) {
        break missingId;
      }

      id = 2131362944;
      ImageView dialogInstallNextStepIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallNextStepIv == null) {
        break missingId;
      }

      id = 2131362946;
      ImageView dialogInstallNotifyDoneIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallNotifyDoneIv == null) {
        break missingId;
      }

      id = 2131363773;
      // The generic lookup is cast to the declared type, so a view under this ID of another class
      // throws ClassCastException rather than breaking out.
      LottieAnimationView dialogInstallReminderAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallReminderAnimation == null) {
        break missingId;
      }

      id = 2131363775;
      LottieAnimationView dialogInstallSearchClickAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallSearchClickAnimation == null) {
        break missingId;
      }

      id = 2131364396;
      TextView dialogInstallTvDone = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallTvDone == null) {
        break missingId;
      }

      id = 2131364398;
      TextView dialogInstallTvNotify = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallTvNotify == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all eight children exist.
      return new DialogInstallSuperWidgetBinding((ConstraintLayout) rootView, dialogInstallDoneIv,
          dialogInstallNextStepIv, dialogInstallNotifyDoneIv, dialogInstallReminderAnimation,
          dialogInstallSearchClickAnimation, dialogInstallTvDone, dialogInstallTvNotify, tvDesc);
    }
    // getResourceName renders the failed ID as its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
