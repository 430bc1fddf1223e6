/*
 * Binds a layout with a ConstraintLayout root, a recycler list and two text views. It offers only
 * the three-argument inflate, so each caller states the parent and whether to attach.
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

public final class DialogIconPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView icons;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public DialogIconPickerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView icons,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icons = icons;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflating keeps the returned root the inflated view; a true
    // attachToParent with no parent fails at addView.
    View root = inflater.inflate(2131558637, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Two IDs are integer literals and the third is an R.id field; all three resolve the same way,
    // and id names whichever lookup failed.
    missingId: {
      id = 2131364250;
      RecyclerView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = 2131364787;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when icons, subtitle and title were all found.
      return new DialogIconPickerBinding((ConstraintLayout) rootView, icons, subtitle, title);
    }
    // Turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
