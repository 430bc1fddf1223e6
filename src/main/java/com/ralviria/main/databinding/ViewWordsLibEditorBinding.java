/*
 * Binds the view_words_lib_editor layout, whose root must be a LinearLayout, to typed fields; one
 * of these fields is a nested binding for an included layout. The one-argument inflate passes no
 * parent. The three-argument form inflates without attaching and adds the root to parent itself
 * when asked. Both forms then go through bind, which resolves five ids in order and throws on the
 * first absent one.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the words library editor: the library row, the update cycle row and the shared rows.
 */
public final class ViewWordsLibEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layerWords;

  @NonNull
  public final TextView wordsCountText;

  @NonNull
  public final LinearLayout layerCycle;

  @NonNull
  public final TextView cycleText;

  /**
   * Nested binding built by ViewWidgetEditableItemsBinding.bind on the included view, so that
   * layout's own views are reached through this field.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewWordsLibEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layerWords, @NonNull TextView wordsCountText, @NonNull LinearLayout layerCycle, @NonNull TextView cycleText, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.layerWords = layerWords;
    this.wordsCountText = wordsCountText;
    this.layerCycle = layerCycle;
    this.cycleText = cycleText;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWordsLibEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWordsLibEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params from
    // parent without adding the view yet; the newly inflated root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.view_words_lib_editor, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWordsLibEditorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layer_words;
      LinearLayout layerWords = ViewBindings.findChildViewById(rootView, id);
      if (layerWords == null) {
        break missingId;
      }

      id = R.id.words_count_text;
      TextView wordsCountText = ViewBindings.findChildViewById(rootView, id);
      if (wordsCountText == null) {
        break missingId;
      }

      id = R.id.layer_cycle;
      LinearLayout layerCycle = ViewBindings.findChildViewById(rootView, id);
      if (layerCycle == null) {
        break missingId;
      }

      id = R.id.cycle_text;
      TextView cycleText = ViewBindings.findChildViewById(rootView, id);
      if (cycleText == null) {
        break missingId;
      }

      id = R.id.include_editable_items;
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      // The checks in this block cover only the five ids looked up here; the included layout's own
      // views are handled by this nested bind call.
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // The cast requires rootView to be a LinearLayout; any other view type throws
      // ClassCastException here, even when every id was found.
      return new ViewWordsLibEditorBinding((LinearLayout) rootView, layerWords, wordsCountText, layerCycle, cycleText, binding_includeEditableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
