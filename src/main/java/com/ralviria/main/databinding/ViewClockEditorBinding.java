package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class ViewClockEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewWidgetEditableItemsBinding editableItems;

  public ViewClockEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ViewWidgetEditableItemsBinding editableItems) {
    this.rootView = rootView;
    this.editableItems = editableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, parent only supplies layout params and may be null. With true, it
   * must be non-null.
   */
  @NonNull
  public static ViewClockEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_clock_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClockEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362900;
      View editableItems = ViewBindings.findChildViewById(rootView, id);
      if (editableItems == null) {
        break missingId;
      }
      // A missing view inside the included layout is reported by that binding's bind, not by the
      // message below.
      ViewWidgetEditableItemsBinding binding_editableItems = ViewWidgetEditableItemsBinding.bind(editableItems);

      // rootView must be a LinearLayout or this cast throws.
      return new ViewClockEditorBinding((LinearLayout) rootView, binding_editableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
