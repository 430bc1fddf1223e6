/*
 * Binds the view_weather_editor layout, whose root must be a LinearLayout, to its first block, a
 * RecyclerView and a nested binding for the included shared-rows layout. Unlike the
 * parent-attached bindings, inflate creates a standalone root and attaches it only on request.
 * bind validates the nested layout as part of its own check.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the weather editor: the icon set row and the shared rows.
 */
public final class ViewWeatherEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout blockOne;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewWeatherEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blockOne, @NonNull RecyclerView recyclerView, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.blockOne = blockOne;
    this.recyclerView = recyclerView;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout parameters for the root, while
    // the explicit addView below decides attachment.
    View root = inflater.inflate(R.layout.view_weather_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherEditorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.block_one;
      LinearLayout blockOne = ViewBindings.findChildViewById(rootView, id);
      if (blockOne == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.include_editable_items;
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      // The include's root is bound by ViewWidgetEditableItemsBinding.bind, which throws on its
      // own missing rows, so an error raised from here may name an id of the included layout.
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // The cast requires the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException rather than the missing-view message.
      return new ViewWeatherEditorBinding((LinearLayout) rootView, blockOne, recyclerView, binding_includeEditableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
