/*
 * Binds a header layout whose only required child is a RecyclerView for a category list. bind
 * searches for one ID under the root and throws a NullPointerException with that ID's resource
 * name when it is absent; otherwise it wraps the root and the list. inflate attaches the layout to
 * a non-null parent and binds the parent, so getRoot returns that parent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHeaderCategoryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView categoryList;

  public ViewHeaderCategoryBinding(@NonNull View rootView,
      @NonNull RecyclerView categoryList) {
    this.rootView = rootView;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure can only ever report this ID.
      id = 2131362324;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      return new ViewHeaderCategoryBinding((View) rootView, categoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHeaderCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so repeated calls on the same parent add the layout again, and bind
    // finds the first matching list.
    inflater.inflate(2131559129, parent);
    return ViewHeaderCategoryBinding.bind(parent);
  }
}
