/*
 * Gives typed access to the color picker dialog's list, three text views and ConstraintLayout
 * root. inflate builds the layout from resources and passes its root to bind. bind finds each
 * child by id and either builds the binding or throws a NullPointerException naming the first
 * missing id. Callers can inflate a fresh tree or bind an existing view with the same ids.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hexText;

  @NonNull
  public final TextView confirmText;

  public DialogColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView colorList, @NonNull TextView titleText, @NonNull TextView hexText,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.titleText = titleText;
    this.hexText = hexText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view, not parent, as the return value, while parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // The order of checks decides which id is reported when several are absent: color_list is
    // checked first, confirm_text last.
    missingId: {
      id = R.id.color_list;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      // The titleText field comes from the color_title_text id, not from a title_text id.
      id = R.id.color_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hex_text;
      TextView hexText = ViewBindings.findChildViewById(rootView, id);
      if (hexText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new DialogColorPickerBinding((ConstraintLayout) rootView, colorList, titleText,
          hexText, confirmText);
    }
    // Example: with only hex_text missing, color_list and color_title_text resolve, the third
    // check breaks, and the message names the hex_text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
