/*
 * Resolves the 20 required children of a smaller weather layout into final public fields. It looks
 * up tv_locality and tv_wind_scale where the large bindings use tv_locality_date and tv_wind, and
 * it has no ic_today0 or per-day weather text views. inflate attaches the layout to a parent and
 * binds that parent. bind stops at the first missing ID and throws with its resource name. Each
 * instance only holds references into the tree it was bound to.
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
 * 20 child views.
 */
public final class WeatherDailyMiddleLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind, which after inflate is the caller's parent rather than the
   * inflated layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icToday;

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
   * The class of each TextView is checked only by the unchecked cast in bind, so a view of another
   * type under this ID fails there with ClassCastException.
   */
  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvLocality;

  @NonNull
  public final TextView tvPrecip;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempRange;

  @NonNull
  public final TextView tvTodayTemp;

  @NonNull
  public final TextView tvTomorrowNextTemp;

  @NonNull
  public final TextView tvTomorrowTemp;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeekdayTomorrow;

  @NonNull
  public final TextView tvWeekdayTomorrowNext;

  @NonNull
  public final TextView tvWindScale;

  @NonNull
  public final TextView tvYesterdayTemp;

  /**
   * Copies the 20 references as given; bind is what ensures none is null. With runs of same-typed
   * parameters, a misordered call still compiles.
   */
  public WeatherDailyMiddleLayoutBinding(@NonNull View rootView, @NonNull ImageView icToday, @NonNull ImageView icTomorrow, @NonNull ImageView icTomorrowNext, @NonNull ImageView icYesterday, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull ImageView ivLocation, @NonNull TextView tvHumidity, @NonNull TextView tvLocality, @NonNull TextView tvPrecip, @NonNull TextView tvTemp, @NonNull TextView tvTempRange, @NonNull TextView tvTodayTemp, @NonNull TextView tvTomorrowNextTemp, @NonNull TextView tvTomorrowTemp, @NonNull TextView tvWeather, @NonNull TextView tvWeekdayTomorrow, @NonNull TextView tvWeekdayTomorrowNext, @NonNull TextView tvWindScale, @NonNull TextView tvYesterdayTemp) {
    this.rootView = rootView;
    this.icToday = icToday;
    this.icTomorrow = icTomorrow;
    this.icTomorrowNext = icTomorrowNext;
    this.icYesterday = icYesterday;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.ivLocation = ivLocation;
    this.tvHumidity = tvHumidity;
    this.tvLocality = tvLocality;
    this.tvPrecip = tvPrecip;
    this.tvTemp = tvTemp;
    this.tvTempRange = tvTempRange;
    this.tvTodayTemp = tvTodayTemp;
    this.tvTomorrowNextTemp = tvTomorrowNextTemp;
    this.tvTomorrowTemp = tvTomorrowTemp;
    this.tvWeather = tvWeather;
    this.tvWeekdayTomorrow = tvWeekdayTomorrow;
    this.tvWeekdayTomorrowNext = tvWeekdayTomorrowNext;
    this.tvWindScale = tvWindScale;
    this.tvYesterdayTemp = tvYesterdayTemp;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root, as ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static WeatherDailyMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would otherwise reach the inflater, so it is rejected here despite the
    // @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the content to parent because a non-null root is given. A second call
    // on the same parent adds duplicate IDs, and bind then picks up whichever copy the search
    // meets first.
    inflater.inflate(R.layout.weather_daily_middle_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherDailyMiddleLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID under test, so the error path knows which lookup failed.
    int id;
    // Breaking out of this labeled block skips the return; the label may share its name with the
    // later String because Java keeps labels separate from variables.
    missingId: {
      id = R.id.ic_today;
      ImageView icToday = ViewBindings.findChildViewById(rootView, id);
      if (icToday == null) {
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

      // A tree that passes WeatherDailyLargeLayoutBinding.bind is only known to contain
      // tv_locality_date, so unless it also has tv_locality this check fails with id left at
      // R.id.tv_locality.
      id = R.id.tv_locality;
      TextView tvLocality = ViewBindings.findChildViewById(rootView, id);
      if (tvLocality == null) {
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

      id = R.id.tv_tomorrow_next_temp;
      TextView tvTomorrowNextTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowNextTemp == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_temp;
      TextView tvTomorrowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowTemp == null) {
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

      id = R.id.tv_wind_scale;
      TextView tvWindScale = ViewBindings.findChildViewById(rootView, id);
      if (tvWindScale == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all 20 views were found.
      id = R.id.tv_yesterday_temp;
      TextView tvYesterdayTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayTemp == null) {
        break missingId;
      }

      return new WeatherDailyMiddleLayoutBinding(rootView, icToday, icTomorrow, icTomorrowNext, icYesterday, imgBack, imgEffect, ivLocation, tvHumidity, tvLocality, tvPrecip, tvTemp, tvTempRange, tvTodayTemp, tvTomorrowNextTemp, tvTomorrowTemp, tvWeather, tvWeekdayTomorrow, tvWeekdayTomorrowNext, tvWindScale, tvYesterdayTemp);
    }
    // Converts the failing integer ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: any missing ID ends binding with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
