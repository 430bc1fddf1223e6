/*
 * Gathers a clock editor layout: title, cancel and confirm texts, two Layer helpers and two
 * RecyclerViews under a ConstraintLayout root. Callers either go through inflate, which can
 * optionally attach the result to parent, or call bind on an already inflated root. bind resolves
 * the seven views in declaration order and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewStandbyClockEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final Layer topLayer;

  @NonNull
  public final Layer bottomLayer;

  @NonNull
  public final RecyclerView hourList;

  @NonNull
  public final RecyclerView minuteList;

  public ViewStandbyClockEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull Layer topLayer, @NonNull Layer bottomLayer, @NonNull RecyclerView hourList,
      @NonNull RecyclerView minuteList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.topLayer = topLayer;
    this.bottomLayer = bottomLayer;
    this.hourList = hourList;
    this.minuteList = minuteList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStandbyClockEditorBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; after a break it is the id of the missing view, so
    // with the three texts and both layers found but hourList absent, the message names the
    // hourList resource and minuteList is never looked up.
    int id;
    missingId: {
      id = 2131363615;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363622;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131363624;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = 2131363644;
      Layer topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = 2131363667;
      Layer bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = 2131363729;
      RecyclerView hourList = ViewBindings.findChildViewById(rootView, id);
      if (hourList == null) {
        break missingId;
      }

      id = 2131363735;
      RecyclerView minuteList = ViewBindings.findChildViewById(rootView, id);
      if (minuteList == null) {
        break missingId;
      }

      // Every reference passed here is non-null; the cast needs the inflated root to be a
      // ConstraintLayout.
      return new ViewStandbyClockEditorBinding((ConstraintLayout) rootView, titleText, cancelText,
          confirmText, topLayer, bottomLayer, hourList, minuteList);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewStandbyClockEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root; attaching, if requested, is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(2131559169, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
