/*
 * Inflates one layout resource into a parent view and gathers its image and text children into
 * final typed fields, so callers can reach them without their own lookups. Control runs from
 * inflate to bind to the constructor. bind stops at the first absent ID and throws, so it never
 * returns a partial binding.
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
public final class WeatherDailySmallLayoutBinding implements ViewBinding {
  /**
   * For an instance made by inflate this is the parent passed there, not a view created by
   * inflation.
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
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  public WeatherDailySmallLayoutBinding(@NonNull View rootView, @NonNull ImageView icToday, @NonNull ImageView icTomorrow, @NonNull ImageView icTomorrowNext, @NonNull ImageView icYesterday, @NonNull ImageView imgBack, @NonNull ImageView imgEffect, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.icToday = icToday;
    this.icTomorrow = icTomorrow;
    this.icTomorrowNext = icTomorrowNext;
    this.icYesterday = icYesterday;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDailySmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument at runtime, so this check fails fast
    // before any inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent in every call, because bind needs the children to be under
    // the root it searches.
    inflater.inflate(R.layout.weather_daily_small_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherDailySmallLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path can read the last ID tried.
    int id;
    missingId: {
      // Each step names the ID first and then looks it up; on a break, id therefore points at the
      // view that was not found.
      id = R.id.ic_today;
      ImageView icToday = ViewBindings.findChildViewById(rootView, id);
      if (icToday == null) {
        // Leaves the labeled block and skips every remaining lookup and the return, going straight
        // to the error path.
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

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Only reachable once all twelve lookups returned non-null views, so every field of the new
      // instance is set.
      return new WeatherDailySmallLayoutBinding(rootView, icToday, icTomorrow, icTomorrowNext, icYesterday, imgBack, imgEffect, textView1, textView2, textView3, textView4, textView6, textView7);
    }
    // The numeric ID is converted to its resource name so the exception text identifies the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
