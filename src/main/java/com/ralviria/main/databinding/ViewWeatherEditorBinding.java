package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binding for view_weather_editor, whose root is a LinearLayout. editableItems is a nested binding
 * built from an included layout.
 */
public final class ViewWeatherEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewWidgetEditableItemsBinding editableItems;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View footerView;

  public ViewWeatherEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ViewWidgetEditableItemsBinding editableItems, @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull View footerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editableItems = editableItems;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so a non-null parent only supplies layout params, then adds the
   * root to parent only when attachToParent is true.
   */
  @NonNull
  public static ViewWeatherEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weather_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.editable_items;
      // The included layout is found by its include id and then bound on its own. A missing child
      // inside it throws from that nested bind, naming that child's id.
      View editableItems = ViewBindings.findChildViewById(rootView, id);
      if (editableItems == null) {
        break missingId;
      }
      ViewWidgetEditableItemsBinding editableItemsBinding =
          ViewWidgetEditableItemsBinding.bind(editableItems);

      id = R.id.editor_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other type throws ClassCastException
      // here, after every lookup has succeeded.
      return new ViewWeatherEditorBinding((LinearLayout) rootView, contentLayout,
          editableItemsBinding, titleText, recyclerView, footerView);
    }
    // Reports the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
