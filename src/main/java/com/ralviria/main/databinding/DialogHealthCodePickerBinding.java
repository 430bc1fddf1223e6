/*
 * Binds a layout whose ConstraintLayout root holds a custom slider, an image view, an edit text, a
 * text view and a recycler list. inflate builds the tree, and bind resolves the five children by
 * numeric ID in field order, throwing on the first one that is missing.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.appwidget.customviews.AlphaBetaSliderView;

public final class DialogHealthCodePickerBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout; bind casts the root to it, so a root of any other type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AlphaBetaSliderView abSlider;

  @NonNull
  public final ImageView barCode;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInputText;

  /**
   * No validation happens here; only bind checks that each view exists.
   */
  public DialogHealthCodePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlphaBetaSliderView abSlider, @NonNull ImageView barCode,
      @NonNull EditText inputText, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvInputText) {
    this.rootView = rootView;
    this.abSlider = abSlider;
    this.barCode = barCode;
    this.inputText = inputText;
    this.recyclerView = recyclerView;
    this.tvInputText = tvInputText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthCodePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthCodePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The integer is the layout resource handed to the inflater. The parent only supplies layout
    // parameters, and attachment happens through addView so that the view returned to bind is the
    // new root.
    View root = inflater.inflate(2131558636, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthCodePickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Five lookups in field order; id is overwritten before each one, so after a break it holds
    // exactly the ID whose lookup came back null.
    missingId: {
      id = 2131361811;
      AlphaBetaSliderView abSlider = ViewBindings.findChildViewById(rootView, id);
      if (abSlider == null) {
        break missingId;
      }

      id = 2131362281;
      ImageView barCode = ViewBindings.findChildViewById(rootView, id);
      if (barCode == null) {
        break missingId;
      }

      id = 2131362494;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131363731;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364483;
      TextView tvInputText = ViewBindings.findChildViewById(rootView, id);
      if (tvInputText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new DialogHealthCodePickerBinding((ConstraintLayout) rootView, abSlider, barCode,
          inputText, recyclerView, tvInputText);
    }
    // The message carries the resource name rather than the number, so a missing slider is
    // reported by its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
