/*
 * Binds a layout rooted in a LinearLayout that has one required TextView child. bind checks only
 * that child, then uses the root itself as contentLayout, so contentLayout and rootView are the
 * same object.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSheetJumpAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * @noinspection unused
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * titleText comes before contentLayout here, unlike the field order, so callers must pass the
   * layout as the third argument.
   */
  public DialogSheetJumpAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSheetJumpAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362279;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and reused, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new DialogSheetJumpAppBinding((LinearLayout) rootView, titleText, contentLayout);
    }
    // Only titleText can fail, so on this path id is always 2131362279.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogSheetJumpAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSheetJumpAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558649, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
