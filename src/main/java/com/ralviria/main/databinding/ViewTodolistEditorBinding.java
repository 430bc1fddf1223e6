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
import com.ralviria.main.view.appwidget.customviews.EllipsizeEndEditText;

/**
 * Binding for view_todolist_editor. The root is a LinearLayout, and one child is an included
 * layout exposed as its own binding rather than as a view.
 */
public final class ViewTodolistEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EllipsizeEndEditText editHeaderTitle;

  @NonNull
  public final TextView editSubmitBtn;

  /**
   * Nested binding for the included layout; its children are reached through it, not through this
   * class.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding editableItemsLayout;

  @NonNull
  public final View editableSplitLine;

  @NonNull
  public final RecyclerView editableTodolistRv;

  @NonNull
  public final EllipsizeEndEditText newItemEdit;

  @NonNull
  public final TextView newItemSubmitBtn;

  public ViewTodolistEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull EllipsizeEndEditText editHeaderTitle,
      @NonNull TextView editSubmitBtn, @NonNull ViewWidgetEditableItemsBinding editableItemsLayout,
      @NonNull View editableSplitLine, @NonNull RecyclerView editableTodolistRv,
      @NonNull EllipsizeEndEditText newItemEdit, @NonNull TextView newItemSubmitBtn) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editHeaderTitle = editHeaderTitle;
    this.editSubmitBtn = editSubmitBtn;
    this.editableItemsLayout = editableItemsLayout;
    this.editableSplitLine = editableSplitLine;
    this.editableTodolistRv = editableTodolistRv;
    this.newItemEdit = newItemEdit;
    this.newItemSubmitBtn = newItemSubmitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so layout params still come from parent; attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static ViewTodolistEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_todolist_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout or the final cast throws ClassCastException. Lookups run in
   * field order, and the first absent view ends the search.
   */
  @NonNull
  public static ViewTodolistEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_header_title;
      EllipsizeEndEditText editHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (editHeaderTitle == null) {
        break missingId;
      }

      id = R.id.edit_submit_btn;
      TextView editSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSubmitBtn == null) {
        break missingId;
      }

      id = R.id.editable_items_layout;
      View editableItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (editableItemsLayout == null) {
        break missingId;
      }
      // Runs as soon as the include is found, so any failure inside the nested bind surfaces
      // before editable_split_line and the later views are checked. Here only the include's own
      // view is null-checked.
      ViewWidgetEditableItemsBinding binding_editableItemsLayout = ViewWidgetEditableItemsBinding.bind(editableItemsLayout);

      id = R.id.editable_split_line;
      View editableSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (editableSplitLine == null) {
        break missingId;
      }

      id = R.id.editable_todolist_rv;
      RecyclerView editableTodolistRv = ViewBindings.findChildViewById(rootView, id);
      if (editableTodolistRv == null) {
        break missingId;
      }

      id = R.id.new_item_edit;
      EllipsizeEndEditText newItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (newItemEdit == null) {
        break missingId;
      }

      id = R.id.new_item_submit_btn;
      TextView newItemSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (newItemSubmitBtn == null) {
        break missingId;
      }

      return new ViewTodolistEditorBinding((LinearLayout) rootView, contentLayout, editHeaderTitle,
          editSubmitBtn, binding_editableItemsLayout, editableSplitLine, editableTodolistRv,
          newItemEdit, newItemSubmitBtn);
    }
    // The message names the first missing id, resolved through rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
