/*
 * Binds the enlarge-media ad dialog layout: a ConstraintLayout root holding an ad FrameLayout and
 * a close ImageView. inflate creates the layout, attaches it to parent when asked and hands it to
 * bind. bind looks up each required child and either returns a binding holding all three views or
 * throws.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.R;

public final class DialogEnlargeMediaAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeBtn;

  public DialogEnlargeMediaAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView closeBtn) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeBtn = closeBtn;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnlargeMediaAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout parameters while the caller decides
    // on attachment; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_enlarge_media_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnlargeMediaAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first missing view; breaking out of the labeled block
    // leaves that view's id in id for the error below.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects a view of that type.
      return new DialogEnlargeMediaAdBinding((ConstraintLayout) rootView, adContainer, closeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
