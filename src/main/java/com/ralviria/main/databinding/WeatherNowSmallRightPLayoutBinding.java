/*
 * Binds nine views of a layout inflated straight into a caller's parent: one view kept as a plain
 * View, five ImageViews and three TextViews. inflate attaches the layout's views to the parent,
 * then bind looks up each id among the parent's children in the order of the fields and creates
 * the binding only when all nine are present. The parent is the root, so getRoot may include views
 * other than these.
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
 * 9 child views.
 */
public final class WeatherNowSmallRightPLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as View, so whatever view carries extra_view is accepted without a cast to a narrower
   * class.
   */
  @NonNull
  public final View extraView;

  /**
   * The lookup result is assigned to ImageView, so a view with this id of another class fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView tvLocality;

  @NonNull
  public final TextView tvRainTips;

  @NonNull
  public final TextView tvTemp;

  public WeatherNowSmallRightPLayoutBinding(@NonNull View rootView, @NonNull View extraView, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull TextView tvLocality, @NonNull TextView tvRainTips, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.extraView = extraView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.tvLocality = tvLocality;
    this.tvRainTips = tvRainTips;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherNowSmallRightPLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only a hint to Java callers, so null is refused before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent happens during this call; repeating it on the same parent adds the nine
    // views again.
    inflater.inflate(R.layout.weather_now_small_right_p_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherNowSmallRightPLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a break out of missingId keeps it, so the thrown message names
    // the first absent view. With extra_view and imageView1 to imageView4 found but imageView5
    // absent, it names imageView5 and nothing is bound.
    int id;
    missingId: {
      id = R.id.extra_view;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.tv_locality;
      TextView tvLocality = ViewBindings.findChildViewById(rootView, id);
      if (tvLocality == null) {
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

      return new WeatherNowSmallRightPLayoutBinding(rootView, extraView, imageView1, imageView2, imageView3, imageView4, imageView5, tvLocality, tvRainTips, tvTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
