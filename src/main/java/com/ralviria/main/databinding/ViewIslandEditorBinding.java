/*
 * Collects the views of one layout rooted at a LinearLayout, including a nested binding for an
 * included section, so callers reach them without lookups. Both inflate methods create the layout
 * and call bind on its root. bind finds each child by R.id in a fixed order, builds the nested
 * binding from the included view, and returns a complete instance or throws a NullPointerException
 * naming the first missing id.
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
 * Holds the views of the island editor: the note text, the event rows (title, date, repeat) and the shared rows.
 */
public final class ViewIslandEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoKeyboardEditText layerNote;

  @NonNull
  public final ConstraintLayout layerEvent;

  @NonNull
  public final AutoKeyboardEditText editEventTitle;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final Layer layerEventTime;

  @NonNull
  public final TextView tvRecycleCycle;

  @NonNull
  public final Layer layerRecycleCycle;

  /**
   * A nested binding created from the included view by its own bind, not a plain view reference.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewIslandEditorBinding(@NonNull LinearLayout rootView, @NonNull AutoKeyboardEditText layerNote, @NonNull ConstraintLayout layerEvent, @NonNull AutoKeyboardEditText editEventTitle, @NonNull TextView tvEventTime, @NonNull Layer layerEventTime, @NonNull TextView tvRecycleCycle, @NonNull Layer layerRecycleCycle, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.layerNote = layerNote;
    this.layerEvent = layerEvent;
    this.editEventTitle = editEventTitle;
    this.tvEventTime = tvEventTime;
    this.layerEventTime = layerEventTime;
    this.tvRecycleCycle = tvRecycleCycle;
    this.layerRecycleCycle = layerRecycleCycle;
    this.includeEditableItems = includeEditableItems;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the root to a
   * hierarchy itself.
   */
  @NonNull
  public static ViewIslandEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIslandEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root and uses
    // parent only for layout parameters; attaching is done separately below.
    View root = inflater.inflate(2131559137, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    // bind receives the layout's root rather than parent, so lookups cover only the new views.
    return bind(root);
  }

  @NonNull
  public static ViewIslandEditorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layer_note;
      AutoKeyboardEditText layerNote = ViewBindings.findChildViewById(rootView, id);
      if (layerNote == null) {
        break missingId;
      }

      id = R.id.layer_event;
      ConstraintLayout layerEvent = ViewBindings.findChildViewById(rootView, id);
      if (layerEvent == null) {
        break missingId;
      }

      id = R.id.edit_event_title;
      AutoKeyboardEditText editEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (editEventTitle == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.layer_event_time;
      Layer layerEventTime = ViewBindings.findChildViewById(rootView, id);
      if (layerEventTime == null) {
        break missingId;
      }

      id = R.id.tv_recycle_cycle;
      TextView tvRecycleCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleCycle == null) {
        break missingId;
      }

      id = R.id.layer_recycle_cycle;
      Layer layerRecycleCycle = ViewBindings.findChildViewById(rootView, id);
      if (layerRecycleCycle == null) {
        break missingId;
      }

      id = R.id.include_editable_items;
      // Looked up as a plain View because it is only passed on to the nested binding's bind.
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // The cast requires the given root to be a LinearLayout; bind called on any other view type
      // fails here with a ClassCastException.
      return new ViewIslandEditorBinding((LinearLayout) rootView, layerNote, layerEvent, editEventTitle, tvEventTime, layerEventTime, tvRecycleCycle, layerRecycleCycle, binding_includeEditableItems);
    }
    // Reached only through a break, with id holding the failed lookup's R.id value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
