/*
 * Attaches a layout resource to a given parent and collects twelve of its image and text children
 * by ID into one object. inflate adds the views, then delegates to bind. bind searches the root
 * for each ID in turn and constructs the binding only if every one is found; otherwise it throws
 * with the name of the first missing ID. The fields are final and public, so a binding's
 * references stay fixed for its whole life.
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
 * 12 child views.
 */
public final class WeatherNowLargeCenterLayoutBinding implements ViewBinding {
  /**
   * When created through inflate, this is the parent the layout was added to, so getRoot hands
   * back that parent.
   */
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
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWindDir;

  @NonNull
  public final TextView tvWindScale;

  /**
   * Performs no lookups or checks; bind calls it only after confirming each view is non-null, and
   * any other caller must keep that guarantee itself.
   */
  public WeatherNowLargeCenterLayoutBinding(@NonNull View rootView, @NonNull ImageView icNow, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull ImageView ivLocation, @NonNull TextView tvHumidity, @NonNull TextView tvLocalityDate, @NonNull TextView tvPrecip, @NonNull TextView tvTemp, @NonNull TextView tvTempRange, @NonNull TextView tvWeather, @NonNull TextView tvWindDir, @NonNull TextView tvWindScale) {
    this.rootView = rootView;
    this.icNow = icNow;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.ivLocation = ivLocation;
    this.tvHumidity = tvHumidity;
    this.tvLocalityDate = tvLocalityDate;
    this.tvPrecip = tvPrecip;
    this.tvTemp = tvTemp;
    this.tvTempRange = tvTempRange;
    this.tvWeather = tvWeather;
    this.tvWindDir = tvWindDir;
    this.tvWindScale = tvWindScale;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every call attaches the layout to parent, and the returned binding uses parent as its root.
   */
  @NonNull
  public static WeatherNowLargeCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.weather_now_large_center_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherNowLargeCenterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup ties it to the view being sought, so a failed lookup leaves
      // id equal to R.id.ic_now here.
      id = R.id.ic_now;
      ImageView icNow = ViewBindings.findChildViewById(rootView, id);
      if (icNow == null) {
        // Jumps past the return to the code after the block; the remaining IDs are never tried.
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

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_wind_dir;
      TextView tvWindDir = ViewBindings.findChildViewById(rootView, id);
      if (tvWindDir == null) {
        break missingId;
      }

      id = R.id.tv_wind_scale;
      TextView tvWindScale = ViewBindings.findChildViewById(rootView, id);
      if (tvWindScale == null) {
        break missingId;
      }

      // Reached only when no lookup failed; the arguments line up one-to-one with the
      // constructor's parameters, in the same order as the lookups above.
      return new WeatherNowLargeCenterLayoutBinding(rootView, icNow, imgBack, imgEffect, ivLocation, tvHumidity, tvLocalityDate, tvPrecip, tvTemp, tvTempRange, tvWeather, tvWindDir, tvWindScale);
    }
    // id still holds the ID whose lookup broke out of the block; getResourceName gives its full
    // name, such as package:id/tv_wind_scale.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a null result, so bind and inflate either return a complete binding or
    // throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
