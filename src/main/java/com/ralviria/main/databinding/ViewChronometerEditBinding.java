/*
 * Inflates the view_chronometer_edit layout into a LinearLayout root of its own. The binding holds
 * that root, a content layout, an AutoKeyboardEditText, two TextViews, two Layer helpers and the
 * binding of an included layout. The three-argument inflate always inflates detached and attaches
 * by hand afterwards. bind then walks the required ids in order and fails with a
 * NullPointerException named after the first missing one. ViewWidgetEditableItemsBinding.bind
 * binds the included layout from the include root found here.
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
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

/**
 * Holds the views of the countdown editor: the event title, date and repeat rows, and the shared rows.
 */
public final class ViewChronometerEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AutoKeyboardEditText etEdit;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final Layer layerEventTime;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Layer layerRecycleCycle;

  /**
   * This is a binding object, not a view; the included layout's views are reached through its
   * fields.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewChronometerEditBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull AutoKeyboardEditText etEdit, @NonNull TextView minuteText, @NonNull Layer layerEventTime, @NonNull TextView titleText, @NonNull Layer layerRecycleCycle, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etEdit = etEdit;
    this.minuteText = minuteText;
    this.layerEventTime = layerEventTime;
    this.titleText = titleText;
    this.layerRecycleCycle = layerRecycleCycle;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChronometerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere until the caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChronometerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout parameters for the root
    // without adding it. If attachToParent is true and parent is null, parent.addView throws after
    // inflation has already happened.
    View root = inflater.inflate(R.layout.view_chronometer_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChronometerEditBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.et_edit;
      AutoKeyboardEditText etEdit = ViewBindings.findChildViewById(rootView, id);
      if (etEdit == null) {
        break missingId;
      }

      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.layer_event_time;
      Layer layerEventTime = ViewBindings.findChildViewById(rootView, id);
      if (layerEventTime == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.layer_recycle_cycle;
      Layer layerRecycleCycle = ViewBindings.findChildViewById(rootView, id);
      if (layerRecycleCycle == null) {
        break missingId;
      }

      // The include root is found like any other child. Its result from the nested bind is stored
      // in place of the raw view.
      id = R.id.include_editable_items;
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // rootView must be a LinearLayout. Any other type throws ClassCastException here, only after
      // every lookup has succeeded.
      return new ViewChronometerEditBinding((LinearLayout) rootView, contentLayout, etEdit, minuteText, layerEventTime, titleText, layerRecycleCycle, binding_includeEditableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
