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
 * Typed references for view_device_panel_editor. containerLayout and rootView refer to the same
 * LinearLayout.
 */
public final class ViewDevicePanelEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewWidgetEditableItemsBinding editableItems;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final Layer topLayer;

  @NonNull
  public final Layer bottomLayer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView valueText;

  public ViewDevicePanelEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewWidgetEditableItemsBinding editableItems,
      @NonNull TextView nameText, @NonNull TextView modeText,
      @NonNull LinearLayout containerLayout, @NonNull Layer topLayer, @NonNull Layer bottomLayer,
      @NonNull View divider, @NonNull TextView statusText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editableItems = editableItems;
    this.nameText = nameText;
    this.modeText = modeText;
    this.containerLayout = containerLayout;
    this.topLayer = topLayer;
    this.bottomLayer = bottomLayer;
    this.divider = divider;
    this.statusText = statusText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null unless attachToParent is true. The root is added to parent only after
   * inflation, so its layout params still come from parent.
   */
  @NonNull
  public static ViewDevicePanelEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_device_panel_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevicePanelEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362265;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362900;
      View editableItems = ViewBindings.findChildViewById(rootView, id);
      if (editableItems == null) {
        break missingId;
      }
      // Binding the included layout can throw on its own missing views, before nameText and the
      // later lookups run.
      ViewWidgetEditableItemsBinding binding_editableItems = ViewWidgetEditableItemsBinding.bind(editableItems);

      id = 2131363620;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363623;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root itself. If the root is not a
      // LinearLayout, this throws ClassCastException rather than a missing-view error.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = 2131363661;
      Layer topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = 2131363679;
      Layer bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = 2131364212;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364507;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364532;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as containerLayout.
      return new ViewDevicePanelEditorBinding((LinearLayout) rootView, contentLayout, binding_editableItems,
          nameText, modeText, containerLayout, topLayer, bottomLayer, divider, statusText, valueText);
    }
    // id still holds the failing lookup. The cast to containerLayout never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
