/*
 * Wraps the destroy account hint dialog, binding one action text, a title and three line texts
 * under a ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind
 * looks each child up by id and constructs the binding only when all five are present. The first
 * absent id stops binding with a NullPointerException that names it, so an instance never holds a
 * null view.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * View binding for the destroy account hint dialog.
 */
public final class DialogDestroyAccountHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView lineOneText;

  @NonNull
  public final TextView lineTwoText;

  @NonNull
  public final TextView lineThreeText;

  /**
   * All five children are TextView, so arguments must follow this exact order: action, title, then
   * lines one to three. A swap compiles and binds the wrong text.
   */
  public DialogDestroyAccountHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull TextView titleText, @NonNull TextView lineOneText,
      @NonNull TextView lineTwoText, @NonNull TextView lineThreeText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.titleText = titleText;
    this.lineOneText = lineOneText;
    this.lineTwoText = lineTwoText;
    this.lineThreeText = lineThreeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDestroyAccountHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the root parent-derived layout params and keeps the
    // inflated root as the return value.
    View root = inflater.inflate(R.layout.dialog_destroy_account_hint, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDestroyAccountHintBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Lookups go action_text, hint_title_text, then the three line ids in turn. When several views
    // are missing, this order picks which one is reported.
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // titleText is bound from the hint_title_text id.
      id = R.id.hint_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.line_one_text;
      TextView lineOneText = ViewBindings.findChildViewById(rootView, id);
      if (lineOneText == null) {
        break missingId;
      }

      id = R.id.line_two_text;
      TextView lineTwoText = ViewBindings.findChildViewById(rootView, id);
      if (lineTwoText == null) {
        break missingId;
      }

      id = R.id.line_three_text;
      TextView lineThreeText = ViewBindings.findChildViewById(rootView, id);
      if (lineThreeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is any type other than
      // ConstraintLayout.
      return new DialogDestroyAccountHintBinding((ConstraintLayout) rootView, actionText, titleText,
          lineOneText, lineTwoText, lineThreeText);
    }
    // Example: missing line_two_text leaves id at R.id.line_two_text after three successful
    // lookups, and the thrown message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
