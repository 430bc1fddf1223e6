/*
 * Finds the back image, effect image, time, year-week and lunar text views of the digital calendar
 * clock layout beneath a parent and keeps them as fields. inflate adds the layout into that parent
 * and then binds the parent itself as root. bind throws a NullPointerException naming the first of
 * the five ids, in its check order, that it cannot find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 5 child views.
 */
public final class ClockDigitalCalendarLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvYearWeek;

  @NonNull
  public final TextView tvLunar;

  public ClockDigitalCalendarLayoutBinding(@NonNull View rootView, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull TextView tvTime, @NonNull TextView tvYearWeek, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.tvTime = tvTime;
    this.tvYearWeek = tvYearWeek;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockDigitalCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this guard rejects a null parent before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent. The result is discarded because bind searches parent
    // itself.
    inflater.inflate(R.layout.clock_digital_calendar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ClockDigitalCalendarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the missing view. For example, a
    // layout lacking tv_time but holding img_back and img_effect is reported as tv_time.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_effect;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_year_week;
      TextView tvYearWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvYearWeek == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      return new ClockDigitalCalendarLayoutBinding(rootView, imgBack, imgEffect, tvTime, tvYearWeek, tvLunar);
    }
    // Builds the resource name in package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
