/*
 * Looks up five child views (three ImageViews, a CalendarView and a ClockView) by resource ID and
 * keeps them in final fields. inflate attaches the layout's views to the given parent and binds
 * from that parent; bind alone works on any hierarchy that already holds the views and throws
 * naming the first ID it cannot find. The right-middle calendar binding checks the same five IDs
 * in the same order and differs only in the layout it inflates.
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

public final class ClockPointerCalendarLeftMiddleLayoutBinding implements ViewBinding {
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

  public ClockPointerCalendarLeftMiddleLayoutBinding(@NonNull View rootView,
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
   * Always attaches the views to parent, which becomes the binding's root; a null parent is
   * rejected with the message parent.
   */
  @NonNull
  public static ClockPointerCalendarLeftMiddleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131558596, parent);
    return bind(parent);
  }

  @NonNull
  public static ClockPointerCalendarLeftMiddleLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing ID is still known after the break.
    int id;
    missingId: {
      // IDs are checked in this order, so with imgDisc and viewClock both missing, only imgDisc's
      // ID is reported.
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
      // A view with this ID that is not this CalendarView class causes a ClassCastException on
      // assignment rather than the missing-view error.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = 2131364860;
      ClockView viewClock = ViewBindings.findChildViewById(rootView, id);
      if (viewClock == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ClockPointerCalendarLeftMiddleLayoutBinding(rootView, imgBack, imgDisc,
          imgEffect, calendarView, viewClock);
    }
    // Converts the integer ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
