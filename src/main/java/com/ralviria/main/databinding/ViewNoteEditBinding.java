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
 * Holds the views of one inflated note edit layout. bind sets every field and leaves none null.
 */
public final class ViewNoteEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AutoKeyboardEditText textInput;

  @NonNull
  public final ViewWidgetEditableItemsBinding editableItems;

  @NonNull
  public final Layer layer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  public ViewNoteEditBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull AutoKeyboardEditText textInput, @NonNull ViewWidgetEditableItemsBinding editableItems,
      @NonNull Layer layer, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.layout = layout;
    this.textInput = textInput;
    this.editableItems = editableItems;
    this.layer = layer;
    this.divider = divider;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params. Attaching happens
    // only through addView below.
    View root = inflater.inflate(2131559156, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteEditBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the ID of the view that was not
      // found.
      id = 2131362258;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362525;
      AutoKeyboardEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131362900;
      View editableItems = ViewBindings.findChildViewById(rootView, id);
      if (editableItems == null) {
        break missingId;
      }
      // The nested binding throws for its own missing children before the remaining lookups here
      // run.
      ViewWidgetEditableItemsBinding binding_editableItems = ViewWidgetEditableItemsBinding.bind(editableItems);

      id = 2131363663;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // The chronometer and paster edit bindings use the same divider ID. Each lookup searches
      // only under its own rootView, so each finds its own instance.
      id = 2131364212;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364805;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364806;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ViewNoteEditBinding((LinearLayout) rootView, layout, textInput, binding_editableItems,
          layer, divider, titleText, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
