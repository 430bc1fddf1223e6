/*
 * Binds a layout whose root is a ConstraintLayout holding two frames, two BeautifulImageView
 * images, a text and two plain views. inflate builds the root and may add it to a parent. bind
 * resolves seven children in order and casts the root, and the constructor stores eight distinct
 * views across nine fields. The root fills both rootView and contentLayout, so those two fields
 * always refer to the same ConstraintLayout.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.BeautifulImageView;

public final class ItemChangeIconHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final BeautifulImageView avatarImage;

  @NonNull
  public final BeautifulImageView iconImage;

  /**
   * Same object as rootView; bind passes the root, cast to ConstraintLayout, for both parameters.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View triangle;

  public ItemChangeIconHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull TextView titleText,
      @NonNull View dividerView, @NonNull FrameLayout iconFrame,
      @NonNull BeautifulImageView avatarImage, @NonNull BeautifulImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull View triangle) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.iconFrame = iconFrame;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeIconHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout parameters; addView attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(2131558710, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeIconHeaderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Stops at the first null lookup with id left on that view's id. The root cast for
    // contentLayout comes after six lookups, so a root that is not a ConstraintLayout fails before
    // triangle is looked up.
    missingId: {
      id = 2131362196;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = 2131362338;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362415;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Ids here come from plain numbers and from constants of com.ralviria.main.R, imported as R
      // and also written out in full below; both kinds go through the same lookup and error path.
      id = R.id.icon;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = 2131362926;
      BeautifulImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.iv_icon;
      // Typed as BeautifulImageView, so a view of another class under this id throws
      // ClassCastException at this assignment.
      BeautifulImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.ralviria.main.R.id.triangle;
      // Typed as plain View, so only absence, not class, can fail this lookup.
      View triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      return new ItemChangeIconHeaderBinding((ConstraintLayout) rootView, iconContainer,
          titleText, dividerView, iconFrame, avatarImage, iconImage, contentLayout, triangle);
    }
    // Reached only through a break; the resource name of the first absent view goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
