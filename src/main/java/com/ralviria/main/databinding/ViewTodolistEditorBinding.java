/*
 * Connects the view_todolist_editor layout's views to typed fields, including a nested binding for
 * an included layout. inflate creates the layout and passes its root to bind; bind also works on a
 * root inflated elsewhere. bind checks six ids in order and wraps the included view in
 * ViewWidgetEditableItemsBinding. It then either returns a fully populated binding or throws for
 * the first id it cannot find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.EllipsizeEndEditText;

/**
 * Holds the views of the to-do editor: the list title, the item list with its header and add row, and the shared rows.
 */
public final class ViewTodolistEditorBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout and stores it here, so this is the same view object
   * that was passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EllipsizeEndEditText titleEdit;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView footerText;

  /**
   * Kept as a binding object rather than a View, so the included layout's views are reached
   * through that binding's fields.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewTodolistEditorBinding(@NonNull LinearLayout rootView, @NonNull EllipsizeEndEditText titleEdit, @NonNull LinearLayout contentLayout, @NonNull TextView headerText, @NonNull RecyclerView itemList, @NonNull TextView footerText, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.titleEdit = titleEdit;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.itemList = itemList;
    this.footerText = footerText;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTodolistEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTodolistEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is this layout's root
    // and not parent; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_todolist_editor, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTodolistEditorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_edit;
      EllipsizeEndEditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.include_editable_items;
      // This view is found as a plain View. Only after the null check is it passed to
      // ViewWidgetEditableItemsBinding.bind, and that result becomes includeEditableItems.
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // Arguments follow the constructor's order. Two LinearLayouts and two TextViews are among
      // them, so a reorder would compile but put views in the wrong fields.
      return new ViewTodolistEditorBinding((LinearLayout) rootView, titleEdit, contentLayout, headerText, itemList, footerText, binding_includeEditableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
