/*
 * Binds the list_item_discovery_content layout, whose ConstraintLayout root holds a recycler view,
 * a title and a cover image. inflate builds the root without attaching it, optionally adds it to
 * the parent, and then calls bind. bind looks up each child by id in a fixed order and throws at
 * the first one it cannot find, so a returned binding always has all three views.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.ralviria.main.R;

public final class ListItemDiscoveryContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coverImage;

  public ListItemDiscoveryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExposeRecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoveryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params while leaving the
    // add to the addView below. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_discovery_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoveryContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id that was not
    // found, so the exception after the block names that view.
    missingId: {
      id = 2131362466;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362469;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362470;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // Requires the root view itself to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ListItemDiscoveryContentBinding((ConstraintLayout) rootView, recyclerView,
          titleText, coverImage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
