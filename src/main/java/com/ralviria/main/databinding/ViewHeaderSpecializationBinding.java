/*
 * Binds a header layout made of a RecyclerView item list and a title TextView. bind checks the
 * list first and then the title, and throws a NullPointerException naming the first ID not found.
 * inflate attaches the layout to a required parent and binds that parent, so the parent serves as
 * root and the two children must be found beneath it.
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

import com.ralviria.main.R;

public final class ViewHeaderSpecializationBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  public ViewHeaderSpecializationBinding(@NonNull View rootView,
      @NonNull RecyclerView itemList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderSpecializationBinding bind(@NonNull View rootView) {
    // Left holding the failing ID after a break; it is the list's ID if the list is missing, and
    // R.id.title otherwise.
    int id;
    missingId: {
      id = 2131362679;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Looks up R.id.title to fill titleText; this lookup runs only if the RecyclerView above was
      // found.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewHeaderSpecializationBinding((View) rootView, itemList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHeaderSpecializationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent and binds parent, so getRoot returns the caller's ViewGroup, not a new
    // view.
    inflater.inflate(2131559131, parent);
    return ViewHeaderSpecializationBinding.bind(parent);
  }
}
