/*
 * Binds a layout whose root is a LinearLayout to typed references for its child views, so callers
 * reach them through final fields instead of repeated lookups. Either inflate overload creates a
 * detached view tree and hands it to bind. bind looks up each required child in a fixed order,
 * wraps the nested include in its own ViewWidgetEditableItemsBinding, and builds the instance;
 * getRoot returns the root that bind received. A layout lacking any required child makes bind
 * throw, so no partly filled binding is ever returned.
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
 * Holds the views of the multi countdown editor: the picked event title, date and repeat rows, and the shared rows.
 */
public final class ViewMultiChronometerEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout blockOne;

  @NonNull
  public final AutoKeyboardEditText etEdit;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final Layer layerEventTime;

  @NonNull
  public final TextView tvRecycleCycle;

  @NonNull
  public final Layer layerRecycleCycle;

  /**
   * Built by ViewWidgetEditableItemsBinding.bind, so the include's own children are resolved
   * before this binding exists.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewMultiChronometerEditBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout blockOne, @NonNull AutoKeyboardEditText etEdit, @NonNull TextView tvEventTime, @NonNull Layer layerEventTime, @NonNull TextView tvRecycleCycle, @NonNull Layer layerRecycleCycle, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.blockOne = blockOne;
    this.etEdit = etEdit;
    this.tvEventTime = tvEventTime;
    this.layerEventTime = layerEventTime;
    this.tvRecycleCycle = tvRecycleCycle;
    this.layerRecycleCycle = layerRecycleCycle;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiChronometerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiChronometerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater returns the layout root rather than
    // the parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(2131559152, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiChronometerEditBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the view that was not
    // found; breaking leaves the labeled block and falls through to the error path below.
    missingId: {
      id = R.id.block_one;
      ConstraintLayout blockOne = ViewBindings.findChildViewById(rootView, id);
      if (blockOne == null) {
        break missingId;
      }

      id = R.id.et_edit;
      AutoKeyboardEditText etEdit = ViewBindings.findChildViewById(rootView, id);
      if (etEdit == null) {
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
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // The cast requires the root to be a LinearLayout; any other view type throws
      // ClassCastException even when every child was found.
      return new ViewMultiChronometerEditBinding((LinearLayout) rootView, blockOne, etEdit, tvEventTime, layerEventTime, tvRecycleCycle, layerRecycleCycle, binding_includeEditableItems);
    }
    // Reached only through a break; a successful bind returns inside the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
