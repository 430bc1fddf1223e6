/*
 * Looks up the 26 required children of a weather layout once and keeps them in final public
 * fields, so callers can fill them without searching the tree again. inflate adds the layout
 * resource into the given parent and hands that parent to bind. bind resolves each ID in a fixed
 * order and either builds the binding or throws, naming the first ID it could not find. The
 * constructor only stores what bind found, and getRoot returns whichever view was passed to bind.
 * Each instance holds references into one view tree and shares no other state.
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
 * 26 child views.
 */
public final class WeatherDailyLargeLayoutBinding implements ViewBinding {
  /**
   * This is the view that bind was given. After inflate it is the caller's parent, not a view
   * created from the layout, so removing or hiding it also affects everything else that parent
   * holds.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icToday;

  @NonNull
  public final ImageView icToday0;

  @NonNull
  public final ImageView icTomorrow;

  @NonNull
  public final ImageView icTomorrowNext;

  @NonNull
  public final ImageView icYesterday;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView ivLocation;

  /**
   * The lookup is generic and unchecked, so bind tests each result only for null. A view of
   * another class stored under one of these IDs surfaces as a ClassCastException when it is
   * assigned to its typed local in bind.
   */
  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvLocalityDate;

  @NonNull
  public final TextView tvPrecip;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempRange;

  @NonNull
  public final TextView tvTodayTemp;

  @NonNull
  public final TextView tvTodayWeather;

  @NonNull
  public final TextView tvTomorrowNextTemp;

  @NonNull
  public final TextView tvTomorrowNextWeather;

  @NonNull
  public final TextView tvTomorrowTemp;

  @NonNull
  public final TextView tvTomorrowWeather;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeekdayTomorrow;

  @NonNull
  public final TextView tvWeekdayTomorrowNext;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvYesterdayTemp;

  @NonNull
  public final TextView tvYesterdayWeather;

  /**
   * Typed as plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Stores the references exactly as given, with no null or type checks of its own; bind is the
   * path that makes sure every argument is present. Most parameters share the types ImageView or
   * TextView, so swapping two arguments of the same type still compiles and only shows up as text
   * or icons landing in the wrong fields.
   */
  public WeatherDailyLargeLayoutBinding(@NonNull View rootView, @NonNull ImageView icToday, @NonNull ImageView icToday0, @NonNull ImageView icTomorrow, @NonNull ImageView icTomorrowNext, @NonNull ImageView icYesterday, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull ImageView ivLocation, @NonNull TextView tvHumidity, @NonNull TextView tvLocalityDate, @NonNull TextView tvPrecip, @NonNull TextView tvTemp, @NonNull TextView tvTempRange, @NonNull TextView tvTodayTemp, @NonNull TextView tvTodayWeather, @NonNull TextView tvTomorrowNextTemp, @NonNull TextView tvTomorrowNextWeather, @NonNull TextView tvTomorrowTemp, @NonNull TextView tvTomorrowWeather, @NonNull TextView tvWeather, @NonNull TextView tvWeekdayTomorrow, @NonNull TextView tvWeekdayTomorrowNext, @NonNull TextView tvWind, @NonNull TextView tvYesterdayTemp, @NonNull TextView tvYesterdayWeather, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.icToday = icToday;
    this.icToday0 = icToday0;
    this.icTomorrow = icTomorrow;
    this.icTomorrowNext = icTomorrowNext;
    this.icYesterday = icYesterday;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.ivLocation = ivLocation;
    this.tvHumidity = tvHumidity;
    this.tvLocalityDate = tvLocalityDate;
    this.tvPrecip = tvPrecip;
    this.tvTemp = tvTemp;
    this.tvTempRange = tvTempRange;
    this.tvTodayTemp = tvTodayTemp;
    this.tvTodayWeather = tvTodayWeather;
    this.tvTomorrowNextTemp = tvTomorrowNextTemp;
    this.tvTomorrowNextWeather = tvTomorrowNextWeather;
    this.tvTomorrowTemp = tvTomorrowTemp;
    this.tvTomorrowWeather = tvTomorrowWeather;
    this.tvWeather = tvWeather;
    this.tvWeekdayTomorrow = tvWeekdayTomorrow;
    this.tvWeekdayTomorrowNext = tvWeekdayTomorrowNext;
    this.tvWind = tvWind;
    this.tvYesterdayTemp = tvYesterdayTemp;
    this.tvYesterdayWeather = tvYesterdayWeather;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Required by ViewBinding; returns the view passed to bind unchanged.
    return rootView;
  }

  @NonNull
  public static WeatherDailyLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at run time, so a null parent is rejected
    // here, before inflation, with an exception naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. The returned view is ignored because bind searches parent itself. Calling inflate
    // twice on one parent adds a second copy, and lookups then resolve to whichever match the
    // search reaches first.
    inflater.inflate(R.layout.weather_daily_large_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherDailyLargeLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When the block is left early it still names the ID
    // that failed, which the code after the block reports.
    int id;
    // In this labeled block, each failed lookup jumps past the return to the error path. The label
    // shares its name with the String declared after the block, which Java allows because labels
    // and variables live in separate namespaces.
    missingId: {
      id = R.id.ic_today;
      // Searches the views below rootView. A rootView with no children yields no match, so the
      // very first lookup fails and ic_today is the ID reported.
      ImageView icToday = ViewBindings.findChildViewById(rootView, id);
      if (icToday == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor's parameters and stop at the first null.
      // For example, if ic_today is found but ic_today0 is absent, id is left as R.id.ic_today0,
      // the remaining 24 lookups never run, and only that one ID appears in the error.
      id = R.id.ic_today0;
      ImageView icToday0 = ViewBindings.findChildViewById(rootView, id);
      if (icToday0 == null) {
        break missingId;
      }

      id = R.id.ic_tomorrow;
      ImageView icTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (icTomorrow == null) {
        break missingId;
      }

      id = R.id.ic_tomorrow_next;
      ImageView icTomorrowNext = ViewBindings.findChildViewById(rootView, id);
      if (icTomorrowNext == null) {
        break missingId;
      }

      id = R.id.ic_yesterday;
      ImageView icYesterday = ViewBindings.findChildViewById(rootView, id);
      if (icYesterday == null) {
        break missingId;
      }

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

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_locality_date;
      TextView tvLocalityDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalityDate == null) {
        break missingId;
      }

      id = R.id.tv_precip;
      TextView tvPrecip = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecip == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_range;
      TextView tvTempRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTempRange == null) {
        break missingId;
      }

      id = R.id.tv_today_temp;
      TextView tvTodayTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTemp == null) {
        break missingId;
      }

      id = R.id.tv_today_weather;
      TextView tvTodayWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWeather == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_next_temp;
      TextView tvTomorrowNextTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowNextTemp == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_next_weather;
      TextView tvTomorrowNextWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowNextWeather == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_temp;
      TextView tvTomorrowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowTemp == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_weather;
      TextView tvTomorrowWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowWeather == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_weekday_tomorrow;
      TextView tvWeekdayTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekdayTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_weekday_tomorrow_next;
      TextView tvWeekdayTomorrowNext = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekdayTomorrowNext == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_temp;
      TextView tvYesterdayTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayTemp == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_weather;
      TextView tvYesterdayWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayWeather == null) {
        break missingId;
      }

      // This is the last required lookup; the constructor is reached only once all 26 results are
      // non-null.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new WeatherDailyLargeLayoutBinding(rootView, icToday, icToday0, icTomorrow, icTomorrowNext, icYesterday, imgBack, imgEffect, ivLocation, tvHumidity, tvLocalityDate, tvPrecip, tvTemp, tvTempRange, tvTodayTemp, tvTodayWeather, tvTomorrowNextTemp, tvTomorrowNextWeather, tvTomorrowTemp, tvTomorrowWeather, tvWeather, tvWeekdayTomorrow, tvWeekdayTomorrowNext, tvWind, tvYesterdayTemp, tvYesterdayWeather, viewDivider);
    }
    // Turns the numeric ID into its full resource name, in the package:type/entry form that
    // Resources.getResourceName returns, so the message reads as a layout ID instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an unchecked NullPointerException rather than a null return, so callers never
    // receive a partly bound object. A layout that drops or renames any of these IDs fails here,
    // at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
