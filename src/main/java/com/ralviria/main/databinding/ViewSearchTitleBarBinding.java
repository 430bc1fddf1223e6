/*
 * Ties together a title bar made of a back image, a title, clear and mic icons, a Material text
 * input and a divider, all inflated into a parent that also becomes the root. bind checks the six
 * views in declaration order; the first absent one aborts with its resource name, and later
 * lookups never run.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class ViewSearchTitleBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final View divider;

  /**
   * The input parameter is stored as searchInput; the constructor does no checks, so callers other
   * than bind must pass non-null views themselves.
   */
  public ViewSearchTitleBarBinding(@NonNull View rootView, @NonNull ImageView back,
      @NonNull TextView title, @NonNull ImageView clearIcon, @NonNull ImageView micIcon,
      @NonNull TextInputEditText input, @NonNull View divider) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.clearIcon = clearIcon;
    this.micIcon = micIcon;
    this.searchInput = input;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364277;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = 2131364281;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If back and title resolve but this lookup returns null, id stays at this value when the
      // break runs, so the message names the clear icon and micIcon, input and divider are never
      // searched.
      id = 2131364284;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = 2131364286;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = 2131364299;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131364300;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ViewSearchTitleBarBinding(rootView, back, title, clearIcon, micIcon, input,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSearchTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a missing parent up front, since after inflating the views are only reachable
    // through parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559166, parent);
    return bind(parent);
  }
}
