/*
 * Binds the spirit island editor layout to typed fields by finding each required child view under
 * the root by resource ID, so callers reach the views without lookups of their own. inflate builds
 * the view tree and hands its root to bind. bind checks the children in a fixed order and binds
 * the two included layouts through their own bind methods. It throws on the first child it cannot
 * find, and getRoot hands back the LinearLayout root.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSpiritIslandEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText inputText;

  /**
   * Binding for an included layout, built in bind by that layout's own bind call on the child view
   * found for it.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding editableItems;

  /**
   * Also an included layout's binding, built the same way from its child view.
   */
  @NonNull
  public final ViewWidgetEditorHeaderBinding editorHeader;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Layer layer;

  @NonNull
  public final EditText secondInputText;

  @NonNull
  public final Layer secondLayer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView counterText;

  /**
   * Only stores references; every lookup and existence check happens in bind, so calling this
   * directly skips the check that the views are there.
   */
  public ViewSpiritIslandEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText inputText,
      @NonNull ViewWidgetEditableItemsBinding editableItems,
      @NonNull ViewWidgetEditorHeaderBinding editorHeader, @NonNull ConstraintLayout layout,
      @NonNull Layer layer, @NonNull EditText secondInputText, @NonNull Layer secondLayer,
      @NonNull View separator, @NonNull TextView hintText, @NonNull TextView extraText,
      @NonNull TextView counterText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.editableItems = editableItems;
    this.editorHeader = editorHeader;
    this.layout = layout;
    this.layer = layer;
    this.secondInputText = secondInputText;
    this.secondLayer = secondLayer;
    this.hintText = hintText;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that bind works on the new root itself, and only afterwards adds
   * it to parent when attachToParent is true; in that case parent must be non-null, since addView
   * is called on it.
   */
  @NonNull
  public static ViewSpiritIslandEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559017, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its ID into id before the lookup, so when a lookup returns null the break
   * leaves id holding exactly the ID that failed. Example: if the first input is found but the
   * next view is missing, id still holds that second ID and the error names it.
   */
  @NonNull
  public static ViewSpiritIslandEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362500;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131362773;
      View layerEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (layerEditableItems == null) {
        break missingId;
      }
      // The included binding is built only after its root was found, and its own bind throws in
      // turn if one of its children is missing.
      ViewWidgetEditableItemsBinding editableItems = ViewWidgetEditableItemsBinding.bind(layerEditableItems);

      id = 2131362774;
      View layerEditorHeader = ViewBindings.findChildViewById(rootView, id);
      if (layerEditorHeader == null) {
        break missingId;
      }
      ViewWidgetEditorHeaderBinding editorHeader = ViewWidgetEditorHeaderBinding.bind(layerEditorHeader);

      id = 2131363477;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363483;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = 2131363493;
      EditText secondInputText = ViewBindings.findChildViewById(rootView, id);
      if (secondInputText == null) {
        break missingId;
      }

      id = 2131363495;
      Layer secondLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondLayer == null) {
        break missingId;
      }

      id = 2131363812;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131364242;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364243;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131364244;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131364267;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a root of any other type fails with
      // ClassCastException even when every child was found.
      return new ViewSpiritIslandEditorBinding((LinearLayout) rootView, inputText,
          editableItems, editorHeader, layout, layer, secondInputText, secondLayer, separator,
          hintText, extraText, counterText, footerText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
