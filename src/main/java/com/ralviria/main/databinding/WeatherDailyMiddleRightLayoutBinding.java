/*
 * Gives typed access to the image and text views of one inflated layout resource. inflate adds
 * that layout's content to a caller-supplied parent and passes the parent to bind. bind looks up
 * each required child by ID in a fixed order, then either builds an instance holding every
 * reference or throws, naming the first ID it could not find. The references are final public
 * fields set once in the constructor, and bind may also be called directly on a tree that already
 * contains these children.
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
 * 16 child views.
 */
public final class WeatherDailyMiddleRightLayoutBinding implements ViewBinding {
  /**
   * Whatever view bind was given; after inflate this is the parent itself, already attached to its
   * own hierarchy, so it must not be added to a container again.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icNow;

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
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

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
  public final TextView tvYesterdayTemp;

  /**
   * Stores the references exactly as given and checks none of them; only bind proves every child
   * exists, so a direct caller takes on that duty.
   */
  public WeatherDailyMiddleRightLayoutBinding(@NonNull View rootView, @NonNull ImageView icNow, @NonNull ImageView icToday, @NonNull ImageView icTomorrow, @NonNull ImageView icTomorrowNext, @NonNull ImageView icYesterday, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView tvTodayTemp, @NonNull TextView tvTomorrowNextTemp, @NonNull TextView tvTomorrowTemp, @NonNull TextView tvWeather, @NonNull TextView tvWeekdayTomorrow, @NonNull TextView tvWeekdayTomorrowNext, @NonNull TextView tvYesterdayTemp) {
    this.rootView = rootView;
    this.icNow = icNow;
    this.icToday = icToday;
    this.icTomorrow = icTomorrow;
    this.icTomorrowNext = icTomorrowNext;
    this.icYesterday = icYesterday;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.tvTodayTemp = tvTodayTemp;
    this.tvTomorrowNextTemp = tvTomorrowNextTemp;
    this.tvTomorrowTemp = tvTomorrowTemp;
    this.tvWeather = tvWeather;
    this.tvWeekdayTomorrow = tvWeekdayTomorrow;
    this.tvWeekdayTomorrowNext = tvWeekdayTomorrowNext;
    this.tvYesterdayTemp = tvYesterdayTemp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDailyMiddleRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with its own message
    // instead of being passed to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the new content to parent; its
    // return value is not kept because the children are reached through parent.
    inflater.inflate(R.layout.weather_daily_middle_right_layout, parent);
    // Binding parent makes it the root to search, so the lookups cover the views just added and
    // any children parent already had; an older child with one of these IDs may be the one found.
    return bind(parent);
  }

  @NonNull
  public static WeatherDailyMiddleRightLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID that failed,
    // for the message below.
    int id;
    missingId: {
      // id is set before each lookup so it always names the view being sought; e.g. if ic_now and
      // ic_today exist but ic_tomorrow does not, id equals R.id.ic_tomorrow when the break
      // happens.
      id = R.id.ic_now;
      ImageView icNow = ViewBindings.findChildViewById(rootView, id);
      if (icNow == null) {
        // The first absent view ends the search, so later IDs go unchecked and only one missing ID
        // is reported even when several are absent.
        break missingId;
      }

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

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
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

      id = R.id.tv_yesterday_temp;
      TextView tvYesterdayTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayTemp == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded. The arguments must follow the constructor's
      // parameter order, since neighbouring parameters share a type and a swap would still
      // compile.
      return new WeatherDailyMiddleRightLayoutBinding(rootView, icNow, icToday, icTomorrow, icTomorrowNext, icYesterday, imgBack, imgEffect, textView1, textView2, tvTodayTemp, tvTomorrowNextTemp, tvTomorrowTemp, tvWeather, tvWeekdayTomorrow, tvWeekdayTomorrowNext, tvYesterdayTemp);
    }
    // getResourceName turns the numeric ID into its full name, of the form package:id/ic_tomorrow,
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
