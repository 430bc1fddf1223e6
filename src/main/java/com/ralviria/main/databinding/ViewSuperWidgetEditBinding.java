/*
 * Collects an editor layout with a LinearLayout root holding two LinearLayout panels, two
 * AutoKeyboardEditText fields and a title TextView. The one-argument inflate forwards with no
 * parent and no attaching; the three-argument form inflates detached, optionally adds the root to
 * parent, then calls bind, which checks the five children in order and throws on the first one
 * absent.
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
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

/**
 * Holds the views of the super widget editor: the note text, and the countdown title and date.
 */
public final class ViewSuperWidgetEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final AutoKeyboardEditText etContent;

  @NonNull
  public final AutoKeyboardEditText etEdit;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView titleText;

  /**
   * Does no null checks of its own; bind only calls it once every view was found.
   */
  public ViewSuperWidgetEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topPanel, @NonNull AutoKeyboardEditText etContent, @NonNull AutoKeyboardEditText etEdit, @NonNull LinearLayout bottomPanel, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.topPanel = topPanel;
    this.etContent = etContent;
    this.etEdit = etEdit;
    this.bottomPanel = bottomPanel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuperWidgetEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuperWidgetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the new root that bind needs;
    // with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(2131559172, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuperWidgetEditBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Each break jumps past the return to the throw below with id left at the failing lookup; if
    // topPanel and etContent are found but etEdit is not, the message names the et_edit resource
    // and bottomPanel and titleText are skipped.
    missingId: {
      id = R.id.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.et_content;
      AutoKeyboardEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_edit;
      AutoKeyboardEditText etEdit = ViewBindings.findChildViewById(rootView, id);
      if (etEdit == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewSuperWidgetEditBinding((LinearLayout) rootView, topPanel, etContent, etEdit, bottomPanel, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
