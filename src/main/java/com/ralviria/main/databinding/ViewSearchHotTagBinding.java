/*
 * Sets up the hot-tag section, whose views are inflated straight into the given parent: a
 * RecyclerView and a TextView. inflate rejects a null parent before inflating, then bind searches
 * that parent for both views and reports the first missing one by resource name.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchHotTagBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView text;

  public ViewSearchHotTagBinding(@NonNull View rootView, @NonNull RecyclerView list,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.list = list;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHotTagBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the code after the labeled block can name the view
    // that was not found; if list is found but text is not, id is left at the text id.
    int id;
    missingId: {
      id = 2131364295;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131364296;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewSearchHotTagBinding(rootView, list, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSearchHotTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559165, parent);
    return bind(parent);
  }
}
