/*
 * Holds a battery display layout under a FrameLayout root: a CircleView ring, an icon, an inner
 * ConstraintLayout container and a percent TextView. inflate builds the layout detached, attaches
 * it only when asked, and passes the new root to bind, which finds the four children in order and
 * throws on the first absent one.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.widget.sp.CircleView;

public final class ViewStandbyBatteryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleView ring;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView percentText;

  /**
   * Stores the references as given; bind is the path that guarantees they are present.
   */
  public ViewStandbyBatteryBinding(@NonNull FrameLayout rootView, @NonNull CircleView ring,
      @NonNull ImageView icon, @NonNull ConstraintLayout container, @NonNull TextView percentText) {
    this.rootView = rootView;
    this.ring = ring;
    this.icon = icon;
    this.container = container;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStandbyBatteryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at any break id names the exact view that
      // failed; if ring is missing, icon, container and percentText are never searched.
      id = 2131362350;
      CircleView ring = ViewBindings.findChildViewById(rootView, id);
      if (ring == null) {
        break missingId;
      }

      id = 2131362729;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363640;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131364456;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new ViewStandbyBatteryBinding((FrameLayout) rootView, ring, icon, container,
          percentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewStandbyBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the new FrameLayout root, not
    // parent; attaching happens through addView only when requested.
    View root = inflater.inflate(2131559168, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
