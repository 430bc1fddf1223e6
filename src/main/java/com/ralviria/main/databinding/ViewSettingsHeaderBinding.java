/*
 * Connects the settings header layout to eight references: the ConstraintLayout root, two images,
 * two constraint Layer helpers and three text views. inflate creates the layout detached,
 * optionally adds it to parent, and hands the new root to bind, which resolves the seven children
 * in a fixed order and stops at the first one missing. The root must be a ConstraintLayout because
 * bind casts it.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSettingsHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView icon;

  /**
   * Layer is a ConstraintLayout helper that groups referenced views for shared transforms; it is
   * looked up by id like any other child.
   */
  @NonNull
  public final Layer topLayer;

  @NonNull
  public final Layer bottomLayer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  public ViewSettingsHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView icon, @NonNull Layer topLayer, @NonNull Layer bottomLayer,
      @NonNull TextView nameText, @NonNull TextView subtitleText, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.topLayer = topLayer;
    this.bottomLayer = bottomLayer;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives the break and
    // identifies the view that was missing.
    int id;
    missingId: {
      id = 2131362709;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362710;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363634;
      Layer topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = 2131363702;
      Layer bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = 2131364323;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364449;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364620;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast throws ClassCastException
      // if the layout's root is some other type.
      return new ViewSettingsHeaderBinding((ConstraintLayout) rootView, avatar, icon, topLayer,
          bottomLayer, nameText, subtitleText, summaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than parent, while parent still supplies
    // layout parameters for it. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(2131559167, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
