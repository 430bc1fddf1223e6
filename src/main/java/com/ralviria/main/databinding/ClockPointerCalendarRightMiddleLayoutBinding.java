/*
 * Looks up five child views (three ImageViews, a CalendarView and a ClockView) by resource ID and
 * keeps them in final fields. inflate attaches the layout's views to the given parent and binds
 * from that parent; bind by itself works on any hierarchy that already contains the views and
 * throws naming the first ID it cannot find. The left-middle calendar binding checks the same five
 * IDs in the same order and differs only in the layout resource it inflates.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.widget.clock.CalendarView;
import com.ralviria.main.view.widget.clock.ClockView;

public final class ClockPointerCalendarRightMiddleLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDisc;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ClockView viewClock;

  public ClockPointerCalendarRightMiddleLayoutBinding(@NonNull View rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgDisc, @NonNull ImageView imgEffect,
      @NonNull CalendarView calendarView, @NonNull ClockView viewClock) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgDisc = imgDisc;
    this.imgEffect = imgEffect;
    this.calendarView = calendarView;
    this.viewClock = viewClock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Views are always attached to parent, which then serves as the binding's root; a null parent
   * fails with the message parent.
   */
  @NonNull
  public static ClockPointerCalendarRightMiddleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131558597, parent);
    return bind(parent);
  }

  @NonNull
  public static ClockPointerCalendarRightMiddleLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID of the failed lookup is available after the break.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported: if imgBack and calendarView are
      // both missing, the error names imgBack's ID.
      id = 2131362805;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = 2131362824;
      ImageView imgDisc = ViewBindings.findChildViewById(rootView, id);
      if (imgDisc == null) {
        break missingId;
      }

      // The date bindings bind this ID to imgDisc, so field names do not correspond across
      // bindings.
      id = 2131362825;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = 2131364858;
      // If the view under this ID is not this CalendarView class, assignment throws
      // ClassCastException instead of the missing-view error.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = 2131364860;
      ClockView viewClock = ViewBindings.findChildViewById(rootView, id);
      if (viewClock == null) {
        break missingId;
      }

      // Only reached once all five lookups have returned views.
      return new ClockPointerCalendarRightMiddleLayoutBinding(rootView, imgBack, imgDisc,
          imgEffect, calendarView, viewClock);
    }
    // Turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
