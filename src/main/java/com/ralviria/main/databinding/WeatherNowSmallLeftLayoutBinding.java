/*
 * Gives typed access to three image views and three text views, tvTempRange among them, of a
 * layout placed inside a parent. inflate adds the layout's views to that parent and then binds the
 * parent itself, so getRoot returns a view the binding does not own and that may hold other
 * children too. bind checks the six ids in field order and throws on the first one absent.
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
 * 6 child views.
 */
public final class WeatherNowSmallLeftLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icNow;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempRange;

  @NonNull
  public final TextView tvWeather;

  public WeatherNowSmallLeftLayoutBinding(@NonNull View rootView, @NonNull ImageView icNow, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull TextView tvTemp, @NonNull TextView tvTempRange, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.icNow = icNow;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.tvTemp = tvTemp;
    this.tvTempRange = tvTempRange;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherNowSmallLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java callers can pass null despite @NonNull, so the check stops before the inflater is
    // touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this overload attaches the inflated views to parent rather than
    // returning them detached.
    inflater.inflate(R.layout.weather_now_small_left_layout, parent);
    return bind(parent);
  }

  /**
   * Accepts any view whose children already carry these ids, such as a parent filled earlier by
   * inflate.
   */
  @NonNull
  public static WeatherNowSmallLeftLayoutBinding bind(@NonNull View rootView) {
    // Each step stores its id here before the lookup, so after break missingId it holds the id
    // that failed; with the first four views found but tv_temp_range absent, the exception names
    // tv_temp_range and no binding is made.
    int id;
    missingId: {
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

      return new WeatherNowSmallLeftLayoutBinding(rootView, icNow, imgBack, imgEffect, tvTemp, tvTempRange, tvWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
