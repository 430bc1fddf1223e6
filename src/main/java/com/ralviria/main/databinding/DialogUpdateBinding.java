/*
 * Resolves three TextViews from an inflated view tree whose root must be a LinearLayout, so
 * callers reach them through final fields. Both inflate overloads end in bind, which looks the
 * views up in a set order and builds the binding only once all three are found. A missing view
 * stops the search and raises a NullPointerException that names it.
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
 * Holds the views of the app update dialog: heading, the scrolling release notes, and the update and later buttons.
 */
public final class DialogUpdateBinding implements ViewBinding {
  /**
   * Also returned by getRoot. bind casts its argument to LinearLayout, so a root of any other
   * class fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView versionView;

  @NonNull
  public final TextView sizeView;

  public DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView versionView, @NonNull TextView sizeView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.versionView = versionView;
    this.sizeView = sizeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters come from it, and attaching is
    // done separately below. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(2131558661, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Every step stores its id before searching, so after a break id holds exactly the id that was
    // not found.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.version_view;
      TextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = R.id.size_view;
      TextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      return new DialogUpdateBinding((LinearLayout) rootView, titleView, versionView, sizeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
