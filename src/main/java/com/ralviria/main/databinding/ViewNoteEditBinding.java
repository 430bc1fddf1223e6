/*
 * Binds a LinearLayout-rooted editor layout to typed fields: an AutoKeyboardEditText, a
 * ConstraintLayout with its TextView and Layer, and a nested ViewWidgetEditableItemsBinding. Both
 * inflate overloads produce a detached root and pass it to bind. bind finds each child in a fixed
 * order, binds the include through its own class, and throws on the first id not found; getRoot
 * returns the root bind received.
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
 * Holds the views of the note editor: the note text, the alignment row and the shared rows.
 */
public final class ViewNoteEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoKeyboardEditText etContent;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Layer groups the views it references so rotation, scaling and translation
   * apply to them together.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewNoteEditBinding(@NonNull LinearLayout rootView, @NonNull AutoKeyboardEditText etContent, @NonNull ConstraintLayout layout, @NonNull TextView titleText, @NonNull Layer layer, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.layout = layout;
    this.titleText = titleText;
    this.layer = layer;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is inflated without container
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind requires; attaching is done
    // by hand below.
    View root = inflater.inflate(2131559156, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteEditBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Lookup order decides which id is reported when several children are absent: etContent is
    // checked first and the include last.
    missingId: {
      id = R.id.et_content;
      AutoKeyboardEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.include_editable_items;
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      // A failure inside the included layout surfaces from ViewWidgetEditableItemsBinding.bind,
      // not from the error path below.
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // The root must be a LinearLayout or the cast throws.
      return new ViewNoteEditBinding((LinearLayout) rootView, etContent, layout, titleText, layer, binding_includeEditableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
