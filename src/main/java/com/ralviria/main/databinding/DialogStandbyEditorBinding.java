/*
 * Binds a dialog layout whose ConstraintLayout root contains icons, a Layer and a Flow helper, a
 * nested scroll area, four text views, a bottom layout, a Material card and a close image. inflate
 * builds the tree and passes its root to bind. bind finds the thirteen children by ID in a fixed
 * order and returns a binding only when every one is present; otherwise it throws an exception
 * naming the first missing ID.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class DialogStandbyEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final Layer layer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Flow flow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Stores the given views as they are, with no checks. Calling bind is the path that ensures no
   * field is null.
   */
  public DialogStandbyEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull ImageView secondIcon, @NonNull Layer layer,
      @NonNull ConstraintLayout contentLayout, @NonNull Flow flow,
      @NonNull NestedScrollView scrollView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull ConstraintLayout bottomLayout, @NonNull MaterialCardView cardView,
      @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.secondIcon = secondIcon;
    this.layer = layer;
    this.contentLayout = contentLayout;
    this.flow = flow;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.bottomLayout = bottomLayout;
    this.cardView = cardView;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStandbyEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no parent-derived layout params and is never
    // attached. The caller must add getRoot() to a container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStandbyEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout root rather
    // than parent and bind always receives the layout root. The root is added by hand afterwards.
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(2131558653, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStandbyEditorBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the next ID into id before searching and breaks out on null. At the throw
    // below, id therefore holds the first ID that failed, and the views after it are never looked
    // up.
    missingId: {
      id = 2131362813;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362814;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131363677;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = 2131363686;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363687;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = 2131364402;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364577;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364578;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364713;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364779;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131364878;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131364884;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131364902;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the tree's root is not a ConstraintLayout.
      return new DialogStandbyEditorBinding((ConstraintLayout) rootView, iconImage, secondIcon,
          layer, contentLayout, flow, scrollView, firstText, secondText, thirdText, fourthText,
          bottomLayout, cardView, closeImage);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
