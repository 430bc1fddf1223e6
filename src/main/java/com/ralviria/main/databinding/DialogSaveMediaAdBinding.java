/*
 * Wraps the views of the dialog_save_media_ad layout. inflate builds the layout without attaching
 * it and passes the root to bind. bind looks up five child views by id and builds the binding only
 * when all five are present, with the root cast to ConstraintLayout. Every field is final, so a
 * binding always reflects the one tree it was bound to.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.R;

public final class DialogSaveMediaAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final FrameLayout dialogAdContainer;

  @NonNull
  public final ImageView dialogDismiss;

  @NonNull
  public final ProgressBar dialogProgress;

  @NonNull
  public final TextView tvState;

  public DialogSaveMediaAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentWrapper, @NonNull FrameLayout dialogAdContainer,
      @NonNull ImageView dialogDismiss, @NonNull ProgressBar dialogProgress,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.dialogAdContainer = dialogAdContainer;
    this.dialogDismiss = dialogDismiss;
    this.dialogProgress = dialogProgress;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveMediaAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself. Attaching, when
    // asked, happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save_media_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveMediaAdBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id is named when several are absent. For example,
      // with both content_wrapper and tv_state absent, only content_wrapper is reported.
      id = R.id.content_wrapper;
      LinearLayout contentWrapper = rootView.findViewById(id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.dialog_ad_container;
      FrameLayout dialogAdContainer = rootView.findViewById(id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = R.id.dialog_dismiss;
      ImageView dialogDismiss = rootView.findViewById(id);
      if (dialogDismiss == null) {
        break missingId;
      }

      id = R.id.dialog_progress;
      ProgressBar dialogProgress = rootView.findViewById(id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout; any other root type makes this cast
      // throw ClassCastException, even when all five children were found.
      return new DialogSaveMediaAdBinding((ConstraintLayout) rootView, contentWrapper,
          dialogAdContainer, dialogDismiss, dialogProgress, tvState);
    }
    // id still holds the value whose lookup returned null, so that id's resource name is what the
    // exception carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
