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

import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

/**
 * Holds the views of one inflated chronometer edit layout. bind sets every field, and none is null
 * afterwards.
 */
public final class ViewMultiChronometerEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AutoKeyboardEditText textInput;

  @NonNull
  public final ViewWidgetEditableItemsBinding editableItems;

  @NonNull
  public final Layer startLayer;

  @NonNull
  public final Layer endLayer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView suffixText;

  /**
   * Takes views that have already been looked up. bind is the path that checks each one exists
   * before calling this.
   */
  public ViewMultiChronometerEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AutoKeyboardEditText textInput,
      @NonNull ViewWidgetEditableItemsBinding editableItems, @NonNull Layer startLayer,
      @NonNull Layer endLayer, @NonNull View divider, @NonNull TextView hourText,
      @NonNull TextView minuteText, @NonNull TextView secondText, @NonNull TextView suffixText) {
    this.rootView = rootView;
    this.layout = layout;
    this.textInput = textInput;
    this.editableItems = editableItems;
    this.startLayer = startLayer;
    this.endLayer = endLayer;
    this.divider = divider;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.suffixText = suffixText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiChronometerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // so only attachToParent decides whether it is attached.
    View root = inflater.inflate(2131559152, parent, false);
    // When attachToParent is true, parent must be non-null. With a null parent, only false is
    // usable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiChronometerEditBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the ID of the view that was not
      // found.
      id = 2131362265;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362526;
      AutoKeyboardEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131362900;
      View editableItems = ViewBindings.findChildViewById(rootView, id);
      if (editableItems == null) {
        break missingId;
      }
      // The included layout is bound by its own binding. That binding throws for its own missing
      // children before the lookups below run.
      ViewWidgetEditableItemsBinding binding_editableItems = ViewWidgetEditableItemsBinding.bind(editableItems);

      id = 2131363654;
      Layer startLayer = ViewBindings.findChildViewById(rootView, id);
      if (startLayer == null) {
        break missingId;
      }

      id = 2131363680;
      Layer endLayer = ViewBindings.findChildViewById(rootView, id);
      if (endLayer == null) {
        break missingId;
      }

      id = 2131364212;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364791;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = 2131364792;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = 2131364793;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364812;
      TextView suffixText = ViewBindings.findChildViewById(rootView, id);
      if (suffixText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ViewMultiChronometerEditBinding((LinearLayout) rootView, layout, textInput,
          binding_editableItems, startLayer, endLayer, divider, hourText, minuteText, secondText,
          suffixText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
