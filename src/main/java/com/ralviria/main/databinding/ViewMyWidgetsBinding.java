package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;

/**
 * Views are inflated into a caller-supplied parent, which becomes the root of this binding.
 */
public final class ViewMyWidgetsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Group applies visibility changes to the views it references, not to a
   * subtree of its own.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ExposeRecyclerView widgetList;

  @NonNull
  public final TextView footerText;

  public ViewMyWidgetsBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull Group contentGroup, @NonNull View emptyView, @NonNull TextView subtitleText,
      @NonNull ExposeRecyclerView widgetList, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentGroup = contentGroup;
    this.emptyView = emptyView;
    this.subtitleText = subtitleText;
    this.widgetList = widgetList;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected because the views are attached to parent and then searched from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches at once. Calling this twice on the same parent adds a second set of views.
    inflater.inflate(2131559155, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMyWidgetsBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several views are missing: the first
      // one in this sequence.
      id = 2131364095;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364096;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = 2131364097;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364098;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364100;
      // The lookup is typed by the assignment. A view with this ID that is not an
      // ExposeRecyclerView fails with ClassCastException, not the missing-view error.
      ExposeRecyclerView widgetList = ViewBindings.findChildViewById(rootView, id);
      if (widgetList == null) {
        break missingId;
      }

      id = 2131364105;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ViewMyWidgetsBinding(rootView, titleText, contentGroup, emptyView, subtitleText,
          widgetList, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
