/*
 * Resolves a button text, two text views, an icon and a title from an inflated tree rooted at a
 * ConstraintLayout. Besides bind, the only entry is the three-argument inflate, which inflates
 * unattached, optionally adds the root to parent, and binds it. bind searches the five ids in
 * order and throws a NullPointerException naming the first absent one, so a binding exists only
 * when every view is present.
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

public final class DialogWallpaperPluginInstallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters follow bind's lookup order, with the icon after the two text views, not the field
   * order. Three neighbouring parameters are TextViews, so swapping them compiles but wires the
   * wrong views.
   */
  public DialogWallpaperPluginInstallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull ImageView iconView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.iconView = iconView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperPluginInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether the addView below runs. When it is true, parent must be
    // non-null.
    View root = inflater.inflate(2131558664, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperPluginInstallBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so when a break leaves the block it holds the id the
    // exception names.
    missingId: {
      id = 2131362316;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = 2131362907;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131362908;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131362909;
      // The result type comes from the variable, so a view of another class under this id throws a
      // ClassCastException here instead of being reported as missing.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362910;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogWallpaperPluginInstallBinding((ConstraintLayout) rootView, buttonView,
          firstTextView, secondTextView, iconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
