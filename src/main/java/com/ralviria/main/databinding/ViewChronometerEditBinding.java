package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

/**
 * Typed view references for view_chronometer_edit. The root is a LinearLayout, and editableItems
 * is a nested binding rather than a view.
 */
public final class ViewChronometerEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AutoKeyboardEditText editText;

  @NonNull
  public final ViewWidgetEditableItemsBinding editableItems;

  @NonNull
  public final Layer topLayer;

  @NonNull
  public final Layer bottomLayer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;

  public ViewChronometerEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AutoKeyboardEditText editText,
      @NonNull ViewWidgetEditableItemsBinding editableItems, @NonNull Layer topLayer,
      @NonNull Layer bottomLayer, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextView hourText, @NonNull TextView minuteText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.editableItems = editableItems;
    this.topLayer = topLayer;
    this.bottomLayer = bottomLayer;
    this.divider = divider;
    this.titleText = titleText;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated with attach false so the root gets layout params from parent without being added to
   * it. It is added afterwards only if attachToParent is true, so a null parent with
   * attachToParent true throws at addView.
   */
  @NonNull
  public static ViewChronometerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chronometer_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChronometerEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362265;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362526;
      AutoKeyboardEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362900;
      // The included layout is first found as a plain View, then bound by its own binding. That
      // bind throws for a missing view inside it, before any of the lookups below run.
      View editableItems = ViewBindings.findChildViewById(rootView, id);
      if (editableItems == null) {
        break missingId;
      }
      ViewWidgetEditableItemsBinding binding_editableItems = ViewWidgetEditableItemsBinding.bind(editableItems);

      id = 2131363654;
      Layer topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = 2131363680;
      Layer bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = 2131364212;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364791;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364792;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = 2131364793;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = 2131364812;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout, because bind does
      // not check the type first.
      return new ViewChronometerEditBinding((LinearLayout) rootView, contentLayout, editText,
          binding_editableItems, topLayer, bottomLayer, divider, titleText, hourText, minuteText,
          secondText);
    }
    // id still holds the lookup that failed. The views after it in the sequence are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
