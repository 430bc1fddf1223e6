/*
 * Inflates the search-history layout directly into a required parent, which then serves as the
 * root. bind resolves an ImageView, a TextTagsView and a TextView in that fixed order, and the
 * first lookup that returns null ends the search with a NullPointerException naming that view's
 * resource.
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

import com.ralviria.main.view.TextTagsView;

public final class ViewSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextTagsView tags;

  @NonNull
  public final TextView label;

  public ViewSearchHistoryBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextTagsView tags, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.tags = tags;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364283;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364291;
      TextTagsView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = 2131364292;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded, so every field of the result is non-null.
      return new ViewSearchHistoryBinding(rootView, icon, tags, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent without an attach flag attaches the inflated views to it and returns parent,
    // so the binding reads its views from parent.
    inflater.inflate(2131559164, parent);
    return bind(parent);
  }
}
