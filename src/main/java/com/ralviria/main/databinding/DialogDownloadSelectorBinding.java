/*
 * Gives typed access to the download selector dialog: three text views, an action container, a
 * RecyclerView of options and a cancel text, all under a ConstraintLayout root. inflate builds the
 * layout and passes its root to bind. bind resolves the six children by id in a fixed order and
 * stops at the first absent one with a NullPointerException naming it. Constructor parameters
 * follow that lookup order, not the order of the fields.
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

/**
 * View binding for the download selector dialog.
 */
public final class DialogDownloadSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView optionOneText;

  @NonNull
  public final TextView optionTwoText;

  @NonNull
  public final TextView cancelText;

  /**
   * Parameters run titleText, optionOneText, optionTwoText, actionLayout, optionList, cancelText,
   * matching bind's lookup order rather than the field order. The first three and the last are all
   * TextView, so swapping any of them still compiles.
   */
  public DialogDownloadSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView optionOneText,
      @NonNull TextView optionTwoText, @NonNull ConstraintLayout actionLayout,
      @NonNull RecyclerView optionList, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.optionList = optionList;
    this.titleText = titleText;
    this.optionOneText = optionOneText;
    this.optionTwoText = optionTwoText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root rather than parent, while parent still
    // contributes layout params.
    View root = inflater.inflate(R.layout.dialog_download_selector, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadSelectorBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Title and option texts are checked before the container and list, and the cancel text last.
    // The first missing id in this sequence is the only one reported.
    missingId: {
      // titleText and cancelText are read from the selector_title_text and selector_cancel_text
      // ids.
      id = R.id.selector_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.option_one_text;
      TextView optionOneText = ViewBindings.findChildViewById(rootView, id);
      if (optionOneText == null) {
        break missingId;
      }

      id = R.id.option_two_text;
      TextView optionTwoText = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.option_list;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.selector_cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new DialogDownloadSelectorBinding((ConstraintLayout) rootView, titleText,
          optionOneText, optionTwoText, actionLayout, optionList, cancelText);
    }
    // Example: if action_layout and option_list are both missing, the three text lookups pass and
    // the break happens at action_layout, so only that id's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
