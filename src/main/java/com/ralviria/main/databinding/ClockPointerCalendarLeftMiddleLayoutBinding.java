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

/**
 * Binding for three images, a CalendarView and a ClockView. bind refuses to build it if any of
 * them is absent.
 */
public final class ClockPointerCalendarLeftMiddleLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ClockView clockView;

  public ClockPointerCalendarLeftMiddleLayoutBinding(@NonNull View rootView,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull CalendarView calendarView, @NonNull ClockView clockView) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.calendarView = calendarView;
    this.clockView = clockView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockPointerCalendarLeftMiddleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views attach to parent, so bind searches parent and getRoot returns it.
    inflater.inflate(2131558596, parent);
    return bind(parent);
  }

  @NonNull
  public static ClockPointerCalendarLeftMiddleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and id then names that view in the exception.
    missingId: {
      id = 2131362805;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131362824;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // The date bindings bind this ID to imageSecond, so field names do not correspond across
      // bindings.
      id = 2131362825;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131364858;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = 2131364860;
      ClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      return new ClockPointerCalendarLeftMiddleLayoutBinding(rootView, imageFirst, imageSecond,
          imageThird, calendarView, clockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
