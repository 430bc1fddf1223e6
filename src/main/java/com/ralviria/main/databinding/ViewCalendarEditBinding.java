/*
 * Binds R.layout.view_calendar_edit, a LinearLayout root with a block layout, a text, a Layer and
 * an included section. inflate inflates the layout detached, adds it to parent if asked, and hands
 * the root to bind. bind checks the four IDs in order; for the include it wraps the found view in
 * a ViewWidgetEditableItemsBinding before building this binding.
 */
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

/**
 * Holds the views of the calendar editor: the layout row and the shared rows.
 */
public final class ViewCalendarEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout blockLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Layer layer;

  /**
   * A nested binding, not a view; its own views are reached through it, and its root is the view
   * found under include_editable_items.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewCalendarEditBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout blockLayout, @NonNull TextView firstText, @NonNull Layer layer, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.blockLayout = blockLayout;
    this.firstText = firstText;
    this.layer = layer;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the root's layout parameters without
    // adding it; the flag alone decides the addView below.
    View root = inflater.inflate(R.layout.view_calendar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarEditBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.block_layout;
      ConstraintLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // The include's root view is fetched as a plain View because it is handed on to the nested
      // binding rather than stored directly.
      id = R.id.include_editable_items;
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      // Runs only once the include was found; any exception thrown inside the nested bind
      // propagates out of this method as is, outside the labelled block's missing-ID message.
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // The cast throws a ClassCastException when the root passed to bind is not a LinearLayout.
      return new ViewCalendarEditBinding((LinearLayout) rootView, blockLayout, firstText, layer, binding_includeEditableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
