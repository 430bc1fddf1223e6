/*
 * Binds the hourly weather curve layout: a title, a temperature curve, a bar and an indicator
 * view, seven time, temperature and icon slots, and background and effect images, all found
 * beneath one parent. inflate adds the layout into the parent and then binds that parent as the
 * root. bind looks up each required id in a fixed order, stops at the first that is absent and
 * throws a NullPointerException with that id's resource name. The constructor stores its views
 * unchecked, so the null checks happen only in bind.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralviria.main.view.widget.weather.TemperatureCurve;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 27 child views.
 */
public final class Weather2HourlyCurveBinding implements ViewBinding {
  /**
   * The view given to bind. After inflate this is the caller's parent rather than a view from the
   * layout file.
   */
  @NonNull
  public final View rootView;

  /**
   * Typed as plain View, so any view class under hourly_bar_view or indicator_view is accepted
   * without a cast failure.
   */
  @NonNull
  public final View hourlyBarView;

  @NonNull
  public final View indicatorView;

  /**
   * The temperature, time and icon slots are named one to seven but declared in alphabetical order
   * (five, four, one, seven, six, three, two), and the constructor and bind follow that same
   * order.
   */
  @NonNull
  public final TextView tempTextFive;

  @NonNull
  public final TextView tempTextFour;

  @NonNull
  public final TextView tempTextOne;

  @NonNull
  public final TextView tempTextSeven;

  @NonNull
  public final TextView tempTextSix;

  @NonNull
  public final TextView tempTextThree;

  @NonNull
  public final TextView tempTextTwo;

  /**
   * An app view type. A view of another class under temperature_curve throws a ClassCastException
   * in bind rather than the missing-view error.
   */
  @NonNull
  public final TemperatureCurve temperatureCurve;

  @NonNull
  public final TextView timeTextFive;

  @NonNull
  public final TextView timeTextFour;

  @NonNull
  public final TextView timeTextOne;

  @NonNull
  public final TextView timeTextSeven;

  @NonNull
  public final TextView timeTextSix;

  @NonNull
  public final TextView timeTextThree;

  @NonNull
  public final TextView timeTextTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView weatherIconFive;

  @NonNull
  public final ImageView weatherIconFour;

  @NonNull
  public final ImageView weatherIconOne;

  @NonNull
  public final ImageView weatherIconSeven;

  @NonNull
  public final ImageView weatherIconSix;

  @NonNull
  public final ImageView weatherIconThree;

  @NonNull
  public final ImageView weatherIconTwo;

  /**
   * Bound from id imageViewBackground, not from an id named after this field.
   */
  @NonNull
  public final ImageView imgBackground;

  /**
   * Bound from id imageViewSecond. The field and id names differ, so renaming either one needs
   * this lookup changed to match.
   */
  @NonNull
  public final ImageView imgEffect;

  /**
   * Positional and unchecked. Twenty-one of the parameters are TextView or ImageView in runs of
   * seven, so a misordered argument still compiles and binds the wrong slot.
   */
  public Weather2HourlyCurveBinding(@NonNull View rootView, @NonNull View hourlyBarView, @NonNull View indicatorView, @NonNull TextView tempTextFive, @NonNull TextView tempTextFour, @NonNull TextView tempTextOne, @NonNull TextView tempTextSeven, @NonNull TextView tempTextSix, @NonNull TextView tempTextThree, @NonNull TextView tempTextTwo, @NonNull TemperatureCurve temperatureCurve, @NonNull TextView timeTextFive, @NonNull TextView timeTextFour, @NonNull TextView timeTextOne, @NonNull TextView timeTextSeven, @NonNull TextView timeTextSix, @NonNull TextView timeTextThree, @NonNull TextView timeTextTwo, @NonNull TextView titleText, @NonNull ImageView weatherIconFive, @NonNull ImageView weatherIconFour, @NonNull ImageView weatherIconOne, @NonNull ImageView weatherIconSeven, @NonNull ImageView weatherIconSix, @NonNull ImageView weatherIconThree, @NonNull ImageView weatherIconTwo, @NonNull ImageView imgBackground, @NonNull ImageView imgEffect) {
    this.rootView = rootView;
    this.hourlyBarView = hourlyBarView;
    this.indicatorView = indicatorView;
    this.tempTextFive = tempTextFive;
    this.tempTextFour = tempTextFour;
    this.tempTextOne = tempTextOne;
    this.tempTextSeven = tempTextSeven;
    this.tempTextSix = tempTextSix;
    this.tempTextThree = tempTextThree;
    this.tempTextTwo = tempTextTwo;
    this.temperatureCurve = temperatureCurve;
    this.timeTextFive = timeTextFive;
    this.timeTextFour = timeTextFour;
    this.timeTextOne = timeTextOne;
    this.timeTextSeven = timeTextSeven;
    this.timeTextSix = timeTextSix;
    this.timeTextThree = timeTextThree;
    this.timeTextTwo = timeTextTwo;
    this.titleText = titleText;
    this.weatherIconFive = weatherIconFive;
    this.weatherIconFour = weatherIconFour;
    this.weatherIconOne = weatherIconOne;
    this.weatherIconSeven = weatherIconSeven;
    this.weatherIconSix = weatherIconSix;
    this.weatherIconThree = weatherIconThree;
    this.weatherIconTwo = weatherIconTwo;
    this.imgBackground = imgBackground;
    this.imgEffect = imgEffect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Weather2HourlyCurveBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards a null parent that the @NonNull annotation does not block at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the inflated views are attached to parent, and the returned view is
    // not needed.
    inflater.inflate(R.layout.weather2_hourly_curve, parent);
    // The parent, not an inflated view, is the root that bind searches.
    return bind(parent);
  }

  @NonNull
  public static Weather2HourlyCurveBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, leaving id set to the absent view's id for the
    // message below.
    missingId: {
      id = R.id.hourly_bar_view;
      // findChildViewById searches beneath rootView and returns null when rootView is not a
      // ViewGroup, so such a root is reported as missing hourly_bar_view.
      View hourlyBarView = ViewBindings.findChildViewById(rootView, id);
      if (hourlyBarView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // The temperature lookups use the alphabetical order. If temp_text_one and temp_text_five
      // are both absent, temp_text_five is reported, because it is checked first.
      id = R.id.temp_text_five;
      TextView tempTextFive = ViewBindings.findChildViewById(rootView, id);
      if (tempTextFive == null) {
        break missingId;
      }

      id = R.id.temp_text_four;
      TextView tempTextFour = ViewBindings.findChildViewById(rootView, id);
      if (tempTextFour == null) {
        break missingId;
      }

      id = R.id.temp_text_one;
      TextView tempTextOne = ViewBindings.findChildViewById(rootView, id);
      if (tempTextOne == null) {
        break missingId;
      }

      id = R.id.temp_text_seven;
      TextView tempTextSeven = ViewBindings.findChildViewById(rootView, id);
      if (tempTextSeven == null) {
        break missingId;
      }

      id = R.id.temp_text_six;
      TextView tempTextSix = ViewBindings.findChildViewById(rootView, id);
      if (tempTextSix == null) {
        break missingId;
      }

      id = R.id.temp_text_three;
      TextView tempTextThree = ViewBindings.findChildViewById(rootView, id);
      if (tempTextThree == null) {
        break missingId;
      }

      id = R.id.temp_text_two;
      TextView tempTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (tempTextTwo == null) {
        break missingId;
      }

      id = R.id.temperature_curve;
      // The assignment casts to TemperatureCurve, so a view of the wrong class here throws a
      // ClassCastException rather than reaching the null check.
      TemperatureCurve temperatureCurve = ViewBindings.findChildViewById(rootView, id);
      if (temperatureCurve == null) {
        break missingId;
      }

      // The time lookups follow the same five, four, one, seven, six, three, two order as the
      // temperature lookups.
      id = R.id.time_text_five;
      TextView timeTextFive = ViewBindings.findChildViewById(rootView, id);
      if (timeTextFive == null) {
        break missingId;
      }

      id = R.id.time_text_four;
      TextView timeTextFour = ViewBindings.findChildViewById(rootView, id);
      if (timeTextFour == null) {
        break missingId;
      }

      id = R.id.time_text_one;
      TextView timeTextOne = ViewBindings.findChildViewById(rootView, id);
      if (timeTextOne == null) {
        break missingId;
      }

      id = R.id.time_text_seven;
      TextView timeTextSeven = ViewBindings.findChildViewById(rootView, id);
      if (timeTextSeven == null) {
        break missingId;
      }

      id = R.id.time_text_six;
      TextView timeTextSix = ViewBindings.findChildViewById(rootView, id);
      if (timeTextSix == null) {
        break missingId;
      }

      id = R.id.time_text_three;
      TextView timeTextThree = ViewBindings.findChildViewById(rootView, id);
      if (timeTextThree == null) {
        break missingId;
      }

      id = R.id.time_text_two;
      TextView timeTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (timeTextTwo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The icon lookups also follow the alphabetical order of their names.
      id = R.id.weather_icon_five;
      ImageView weatherIconFive = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconFive == null) {
        break missingId;
      }

      id = R.id.weather_icon_four;
      ImageView weatherIconFour = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconFour == null) {
        break missingId;
      }

      id = R.id.weather_icon_one;
      ImageView weatherIconOne = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconOne == null) {
        break missingId;
      }

      id = R.id.weather_icon_seven;
      ImageView weatherIconSeven = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconSeven == null) {
        break missingId;
      }

      id = R.id.weather_icon_six;
      ImageView weatherIconSix = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconSix == null) {
        break missingId;
      }

      id = R.id.weather_icon_three;
      ImageView weatherIconThree = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconThree == null) {
        break missingId;
      }

      id = R.id.weather_icon_two;
      ImageView weatherIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconTwo == null) {
        break missingId;
      }

      // Looked up by its layout id imageViewBackground, so a missing background is reported under
      // that name, not imgBackground.
      id = R.id.imageViewBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      // Looked up by imageViewSecond. An error for this view names imageViewSecond, not imgEffect.
      id = R.id.imageViewSecond;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The arguments follow the constructor's
      // parameter order.
      return new Weather2HourlyCurveBinding(rootView, hourlyBarView, indicatorView, tempTextFive, tempTextFour, tempTextOne, tempTextSeven, tempTextSix, tempTextThree, tempTextTwo, temperatureCurve, timeTextFive, timeTextFour, timeTextOne, timeTextSeven, timeTextSix, timeTextThree, timeTextTwo, titleText, weatherIconFive, weatherIconFour, weatherIconOne, weatherIconSeven, weatherIconSix, weatherIconThree, weatherIconTwo, imgBackground, imgEffect);
    }
    // getResourceName gives the package:type/entry name, for example
    // "com.ralviria.main:id/imageViewSecond", which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
