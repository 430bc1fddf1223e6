/*
 * Inflates a layout resource into a caller-given parent and binds 21 of its children, four plain
 * views plus image and text views, to final fields. inflate attaches the content and then calls
 * bind on the parent. bind tries each ID in a set order and leaves its labeled block at the first
 * miss, so it returns a full binding or throws naming that first missing ID. bind can also wrap a
 * tree that already holds these children without inflating anything.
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
 * 21 child views.
 */
public final class WeatherNowLargeRightPLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The four divider fields are typed as plain View, so only View methods such as visibility or
   * layout changes are available on them without a cast.
   */
  @NonNull
  public final View dividerHumidity;

  @NonNull
  public final View dividerLocation;

  @NonNull
  public final View dividerPrecip;

  @NonNull
  public final View dividerWind;

  @NonNull
  public final ImageView icNow;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView ivHumidity;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPrecip;

  @NonNull
  public final ImageView ivRain;

  @NonNull
  public final ImageView ivWind;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvLocalityDate;

  @NonNull
  public final TextView tvPrecip;

  @NonNull
  public final TextView tvRainTips;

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
   * Assigns all 21 references without checks; bind is the only shown path that verifies them, so a
   * direct caller must pass non-null views itself.
   */
  public WeatherNowLargeRightPLayoutBinding(@NonNull View rootView, @NonNull View dividerHumidity, @NonNull View dividerLocation, @NonNull View dividerPrecip, @NonNull View dividerWind, @NonNull ImageView icNow, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull ImageView ivHumidity, @NonNull ImageView ivLocation, @NonNull ImageView ivPrecip, @NonNull ImageView ivRain, @NonNull ImageView ivWind, @NonNull TextView tvHumidity, @NonNull TextView tvLocalityDate, @NonNull TextView tvPrecip, @NonNull TextView tvRainTips, @NonNull TextView tvTemp, @NonNull TextView tvTempRange, @NonNull TextView tvWeather, @NonNull TextView tvWindDir, @NonNull TextView tvWindScale) {
    this.rootView = rootView;
    this.dividerHumidity = dividerHumidity;
    this.dividerLocation = dividerLocation;
    this.dividerPrecip = dividerPrecip;
    this.dividerWind = dividerWind;
    this.icNow = icNow;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.ivHumidity = ivHumidity;
    this.ivLocation = ivLocation;
    this.ivPrecip = ivPrecip;
    this.ivRain = ivRain;
    this.ivWind = ivWind;
    this.tvHumidity = tvHumidity;
    this.tvLocalityDate = tvLocalityDate;
    this.tvPrecip = tvPrecip;
    this.tvRainTips = tvRainTips;
    this.tvTemp = tvTemp;
    this.tvTempRange = tvTempRange;
    this.tvWeather = tvWeather;
    this.tvWindDir = tvWindDir;
    this.tvWindScale = tvWindScale;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootView unchanged; after inflate that is the parent, which already holds the
    // inflated views.
    return rootView;
  }

  @NonNull
  public static WeatherNowLargeRightPLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime check that backs the @NonNull annotation, which does not itself reject null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, this inflate call adds the layout's content under parent; its
    // return value is not needed.
    inflater.inflate(R.layout.weather_now_large_right_p_layout, parent);
    // parent becomes the root that bind searches, so any child parent held before inflation is
    // searched as well.
    return bind(parent);
  }

  /**
   * Does one lookup per child in declaration order and creates a new binding on each call; it
   * keeps no cache.
   */
  @NonNull
  public static WeatherNowLargeRightPLayoutBinding bind(@NonNull View rootView) {
    // Lives outside the block so the code after it can report which ID failed.
    int id;
    // A break from this label is the only way to reach the code after the block, because the block
    // itself ends in a return.
    missingId: {
      // Each lookup first records its ID, e.g. R.id.divider_humidity, so a failed lookup leaves id
      // naming that view.
      id = R.id.divider_humidity;
      View dividerHumidity = ViewBindings.findChildViewById(rootView, id);
      if (dividerHumidity == null) {
        // The first missing child ends the search; if both divider_humidity and tv_temp were
        // absent, only divider_humidity would be reported.
        break missingId;
      }

      id = R.id.divider_location;
      View dividerLocation = ViewBindings.findChildViewById(rootView, id);
      if (dividerLocation == null) {
        break missingId;
      }

      id = R.id.divider_precip;
      View dividerPrecip = ViewBindings.findChildViewById(rootView, id);
      if (dividerPrecip == null) {
        break missingId;
      }

      id = R.id.divider_wind;
      View dividerWind = ViewBindings.findChildViewById(rootView, id);
      if (dividerWind == null) {
        break missingId;
      }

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

      id = R.id.iv_humidity;
      ImageView ivHumidity = ViewBindings.findChildViewById(rootView, id);
      if (ivHumidity == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_precip;
      ImageView ivPrecip = ViewBindings.findChildViewById(rootView, id);
      if (ivPrecip == null) {
        break missingId;
      }

      id = R.id.iv_rain;
      ImageView ivRain = ViewBindings.findChildViewById(rootView, id);
      if (ivRain == null) {
        break missingId;
      }

      id = R.id.iv_wind;
      ImageView ivWind = ViewBindings.findChildViewById(rootView, id);
      if (ivWind == null) {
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

      // All 21 lookups succeeded by this point; argument order must match the parameter order,
      // since several adjacent parameters share a type and a swap would still compile.
      return new WeatherNowLargeRightPLayoutBinding(rootView, dividerHumidity, dividerLocation, dividerPrecip, dividerWind, icNow, imgBack, imgEffect, ivHumidity, ivLocation, ivPrecip, ivRain, ivWind, tvHumidity, tvLocalityDate, tvPrecip, tvRainTips, tvTemp, tvTempRange, tvWeather, tvWindDir, tvWindScale);
    }
    // Turns the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends the method with an exception instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
