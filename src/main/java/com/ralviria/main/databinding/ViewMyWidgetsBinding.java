/*
 * Binds a layout inflated into a given parent, exposing its heading texts, an ExposeRecyclerView
 * list, an empty-state view and a ConstraintLayout Group. inflate attaches the inflated views to
 * parent and binds against parent, so getRoot returns that same parent. bind resolves six children
 * in order and throws with the resource name of the first one absent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.ralviria.main.R;

/**
 * Holds the views of one size list of My widgets, inflated into the list view itself: heading, empty message, the list and its show-more row.
 */
public final class ViewMyWidgetsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ExposeRecyclerView widgetList;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed as plain View, so any widget can serve as the empty state as long as its id is present.
   */
  @NonNull
  public final View emptyView;

  /**
   * A ConstraintLayout Group applies visibility to all the views it references, so one change to
   * it shows or hides several children at once.
   */
  @NonNull
  public final Group contentGroup;

  public ViewMyWidgetsBinding(@NonNull View rootView, @NonNull TextView footerText, @NonNull TextView titleText, @NonNull ExposeRecyclerView widgetList, @NonNull TextView subtitleText, @NonNull View emptyView, @NonNull Group contentGroup) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.titleText = titleText;
    this.widgetList = widgetList;
    this.subtitleText = subtitleText;
    this.emptyView = emptyView;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because parent doubles as inflation target and binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes the return value parent itself, so it is ignored and parent is
    // bound next.
    inflater.inflate(2131559155, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMyWidgetsBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // id is reassigned before each lookup so the error path names exactly the view that was not
    // found; for example, a layout without widget_list stops here with id still set to
    // R.id.widget_list, and the later lookups never run.
    missingId: {
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.widget_list;
      ExposeRecyclerView widgetList = ViewBindings.findChildViewById(rootView, id);
      if (widgetList == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      return new ViewMyWidgetsBinding(rootView, footerText, titleText, widgetList, subtitleText, emptyView, contentGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
