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

/**
 * Binds a LinearLayout root with eleven children, one of which is wrapped in its own nested
 * binding.
 */
public final class ViewIslandEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText1;

  /**
   * Holds a nested binding built from the child with the matching id, not the child view itself.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding editableItemsBinding;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Layer layer1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final Layer layer2;

  @NonNull
  public final View view;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  public ViewIslandEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText editText1,
      @NonNull ViewWidgetEditableItemsBinding editableItemsBinding,
      @NonNull ConstraintLayout constraintLayout, @NonNull Layer layer1,
      @NonNull EditText editText2, @NonNull Layer layer2, @NonNull View view,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.editableItemsBinding = editableItemsBinding;
    this.constraintLayout = constraintLayout;
    this.layer1 = layer1;
    this.editText2 = editText2;
    this.layer2 = layer2;
    this.view = view;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIslandEditorBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131362493;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      // The child is fetched as a plain View, then bound with ViewWidgetEditableItemsBinding.bind
      // before the remaining lookups run.
      id = 2131362900;
      View editableItemsBinding = ViewBindings.findChildViewById(rootView, id);
      if (editableItemsBinding == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out before later siblings are checked.
      ViewWidgetEditableItemsBinding binding_editableItemsBinding = ViewWidgetEditableItemsBinding.bind(editableItemsBinding);

      id = 2131363643;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131363654;
      Layer layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = 2131363673;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = 2131363680;
      Layer layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = 2131364212;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131364791;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364792;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364793;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131364812;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other view type makes this cast throw
      // ClassCastException.
      return new ViewIslandEditorBinding((LinearLayout) rootView, editText1,
          binding_editableItemsBinding, constraintLayout, layer1, editText2, layer2, view,
          textView1, textView2, textView3, textView4);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewIslandEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout parameters come from parent without
    // attaching it yet.
    View root = inflater.inflate(2131559137, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Unlike the clock bindings, lookups start from the inflated root, and getRoot returns that
    // LinearLayout.
    return ViewIslandEditorBinding.bind(root);
  }
}
