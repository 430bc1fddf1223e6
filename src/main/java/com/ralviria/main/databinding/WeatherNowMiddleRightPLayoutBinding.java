/*
 * Builds a typed handle on one layout resource placed inside a caller-supplied parent. It covers
 * eleven children: image views, text views and one plain view. inflate attaches the layout and
 * calls bind on the parent. bind resolves each ID in a fixed order, constructs the binding once
 * all are found, and otherwise throws with the first missing ID's name.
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
 * 11 child views.
 */
public final class WeatherNowMiddleRightPLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icNow;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivRain;

  @NonNull
  public final TextView tvLocalityDate;

  @NonNull
  public final TextView tvRainTips;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempRange;

  @NonNull
  public final TextView tvWeather;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Stores each reference as passed and validates nothing; bind does all the null checks before
   * calling it.
   */
  public WeatherNowMiddleRightPLayoutBinding(@NonNull View rootView, @NonNull ImageView icNow, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull ImageView ivLocation, @NonNull ImageView ivRain, @NonNull TextView tvLocalityDate, @NonNull TextView tvRainTips, @NonNull TextView tvTemp, @NonNull TextView tvTempRange, @NonNull TextView tvWeather, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.icNow = icNow;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.ivLocation = ivLocation;
    this.ivRain = ivRain;
    this.tvLocalityDate = tvLocalityDate;
    this.tvRainTips = tvRainTips;
    this.tvTemp = tvTemp;
    this.tvTempRange = tvTempRange;
    this.tvWeather = tvWeather;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherNowMiddleRightPLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit runtime guard, since @NonNull alone does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null root means the inflated content becomes children of parent, where bind will
    // look for it.
    inflater.inflate(R.layout.weather_now_middle_right_p_layout, parent);
    return bind(parent);
  }

  /**
   * Creates a new binding per call, with lookups made in declaration order; the first absent child
   * decides the exception message.
   */
  @NonNull
  public static WeatherNowMiddleRightPLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so on a failed search it identifies the child that was
      // not found, here R.id.ic_now.
      id = R.id.ic_now;
      ImageView icNow = ViewBindings.findChildViewById(rootView, id);
      if (icNow == null) {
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

      id = R.id.iv_rain;
      ImageView ivRain = ViewBindings.findChildViewById(rootView, id);
      if (ivRain == null) {
        break missingId;
      }

      id = R.id.tv_locality_date;
      TextView tvLocalityDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalityDate == null) {
        break missingId;
      }

      id = R.id.tv_rain_tips;
      TextView tvRainTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRainTips == null) {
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

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view; arguments follow the constructor's
      // parameter order exactly.
      return new WeatherNowMiddleRightPLayoutBinding(rootView, icNow, imgBack, imgEffect, ivLocation, ivRain, tvLocalityDate, tvRainTips, tvTemp, tvTempRange, tvWeather, viewDivider);
    }
    // Converts the failing numeric ID to its full resource name, e.g. package:id/view_divider, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
