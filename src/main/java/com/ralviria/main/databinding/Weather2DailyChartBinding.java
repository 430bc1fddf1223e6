/*
 * Binds the weather_2_daily_chart layout to typed fields, including seven TemperatureSliderBar
 * views, three Guidelines, one VirtualLine and eight TextViews. inflate requires a parent,
 * attaches the layout's views to it and binds that parent as the root. bind may also be called on
 * any view that already holds the children. bind resolves twenty-two ids in a fixed order, stops
 * at the first one not found and throws with its resource name, so every field of a binding
 * returned by bind refers to a view found under the root.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.widget.weather.TemperatureSliderBar;
import com.ralviria.main.view.widget.weather.VirtualLine;

public final class Weather2DailyChartBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed only as View, so any view class under R.id.second_view is accepted without a cast
   * failure.
   */
  @NonNull
  public final View secondView;

  /**
   * The seven slider bar fields map one-to-one onto slider_bar_one through slider_bar_seven in
   * bind.
   */
  @NonNull
  public final TemperatureSliderBar sliderBarOne;

  @NonNull
  public final TemperatureSliderBar sliderBarTwo;

  @NonNull
  public final TemperatureSliderBar sliderBarThree;

  @NonNull
  public final TemperatureSliderBar sliderBarFour;

  @NonNull
  public final TemperatureSliderBar sliderBarFive;

  @NonNull
  public final TemperatureSliderBar sliderBarSix;

  @NonNull
  public final TemperatureSliderBar sliderBarSeven;

  /**
   * Ids are shifted against the field names: guidelineOne comes from R.id.guideline, guidelineTwo
   * from guideline_1 and guidelineThree from guideline_2.
   */
  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final Guideline guidelineThree;

  /**
   * Filled from R.id.imageViewBackground.
   */
  @NonNull
  public final ImageView imageViewFirst;

  /**
   * Filled from R.id.imageViewSecond in bind.
   */
  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final VirtualLine virtualLine;

  /**
   * textViewOne through textViewEight are taken from textView_1 through textView_8, in matching
   * order.
   */
  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final TextView textViewFour;

  @NonNull
  public final TextView textViewFive;

  @NonNull
  public final TextView textViewSix;

  @NonNull
  public final TextView textViewSeven;

  @NonNull
  public final TextView textViewEight;

  /**
   * Parameter order matches the field order and the argument order in bind's return. Inserting a
   * view means updating all three together, because neighbouring parameters share types and a
   * misplaced one still compiles.
   */
  public Weather2DailyChartBinding(@NonNull View rootView, @NonNull View secondView,
      @NonNull TemperatureSliderBar sliderBarOne, @NonNull TemperatureSliderBar sliderBarTwo,
      @NonNull TemperatureSliderBar sliderBarThree, @NonNull TemperatureSliderBar sliderBarFour,
      @NonNull TemperatureSliderBar sliderBarFive, @NonNull TemperatureSliderBar sliderBarSix,
      @NonNull TemperatureSliderBar sliderBarSeven, @NonNull Guideline guidelineOne,
      @NonNull Guideline guidelineTwo, @NonNull Guideline guidelineThree,
      @NonNull ImageView imageViewFirst, @NonNull ImageView imgEffect,
      @NonNull VirtualLine virtualLine, @NonNull TextView textViewOne,
      @NonNull TextView textViewTwo, @NonNull TextView textViewThree,
      @NonNull TextView textViewFour, @NonNull TextView textViewFive, @NonNull TextView textViewSix,
      @NonNull TextView textViewSeven, @NonNull TextView textViewEight) {
    this.rootView = rootView;
    this.secondView = secondView;
    this.sliderBarOne = sliderBarOne;
    this.sliderBarTwo = sliderBarTwo;
    this.sliderBarThree = sliderBarThree;
    this.sliderBarFour = sliderBarFour;
    this.sliderBarFive = sliderBarFive;
    this.sliderBarSix = sliderBarSix;
    this.sliderBarSeven = sliderBarSeven;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.guidelineThree = guidelineThree;
    this.imageViewFirst = imageViewFirst;
    this.imgEffect = imgEffect;
    this.virtualLine = virtualLine;
    this.textViewOne = textViewOne;
    this.textViewTwo = textViewTwo;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    this.textViewFive = textViewFive;
    this.textViewSix = textViewSix;
    this.textViewSeven = textViewSeven;
    this.textViewEight = textViewEight;
  }

  /**
   * Returns the view handed to bind; when the binding is built through inflate this is the
   * caller's parent, which may also hold other children.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Weather2DailyChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, because the layout's views can only be attached to, and
    // bound through, an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value of inflate is ignored; bind searches parent, so the binding's root is the
    // caller's container.
    inflater.inflate(R.layout.weather_2_daily_chart, parent);
    return bind(parent);
  }

  @NonNull
  public static Weather2DailyChartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id naming the failed view for the message
    // below.
    missingId: {
      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.slider_bar_one;
      // The result is cast to TemperatureSliderBar on assignment; a different view class under
      // this id throws ClassCastException rather than the missing-view error.
      TemperatureSliderBar sliderBarOne = ViewBindings.findChildViewById(rootView, id);
      if (sliderBarOne == null) {
        break missingId;
      }

      id = R.id.slider_bar_two;
      TemperatureSliderBar sliderBarTwo = ViewBindings.findChildViewById(rootView, id);
      if (sliderBarTwo == null) {
        break missingId;
      }

      id = R.id.slider_bar_three;
      TemperatureSliderBar sliderBarThree = ViewBindings.findChildViewById(rootView, id);
      if (sliderBarThree == null) {
        break missingId;
      }

      id = R.id.slider_bar_four;
      TemperatureSliderBar sliderBarFour = ViewBindings.findChildViewById(rootView, id);
      if (sliderBarFour == null) {
        break missingId;
      }

      id = R.id.slider_bar_five;
      TemperatureSliderBar sliderBarFive = ViewBindings.findChildViewById(rootView, id);
      if (sliderBarFive == null) {
        break missingId;
      }

      id = R.id.slider_bar_six;
      TemperatureSliderBar sliderBarSix = ViewBindings.findChildViewById(rootView, id);
      if (sliderBarSix == null) {
        break missingId;
      }

      id = R.id.slider_bar_seven;
      TemperatureSliderBar sliderBarSeven = ViewBindings.findChildViewById(rootView, id);
      if (sliderBarSeven == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.guideline_1;
      Guideline guidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      Guideline guidelineThree = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThree == null) {
        break missingId;
      }

      id = R.id.imageViewBackground;
      ImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      // imgEffect is bound to imageView_third. Keep this pairing in step if either the field
      // or the layout id changes.
      id = R.id.imageViewSecond;
      // The view found here is stored as imgEffect and passed in that position to the constructor.
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = R.id.virtual_line_view;
      // VirtualLine is cast like the slider bars, so a plain View under virtual_line_view fails
      // with ClassCastException.
      VirtualLine virtualLine = ViewBindings.findChildViewById(rootView, id);
      if (virtualLine == null) {
        break missingId;
      }

      id = R.id.textView_1;
      TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = R.id.textView_2;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = R.id.textView_3;
      TextView textViewThree = ViewBindings.findChildViewById(rootView, id);
      if (textViewThree == null) {
        break missingId;
      }

      id = R.id.textView_4;
      TextView textViewFour = ViewBindings.findChildViewById(rootView, id);
      if (textViewFour == null) {
        break missingId;
      }

      id = R.id.textView_5;
      TextView textViewFive = ViewBindings.findChildViewById(rootView, id);
      if (textViewFive == null) {
        break missingId;
      }

      id = R.id.textView_6;
      TextView textViewSix = ViewBindings.findChildViewById(rootView, id);
      if (textViewSix == null) {
        break missingId;
      }

      id = R.id.textView_7;
      TextView textViewSeven = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeven == null) {
        break missingId;
      }

      id = R.id.textView_8;
      TextView textViewEight = ViewBindings.findChildViewById(rootView, id);
      if (textViewEight == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the constructor stores them without
      // further checks.
      return new Weather2DailyChartBinding(rootView, secondView, sliderBarOne, sliderBarTwo,
          sliderBarThree, sliderBarFour, sliderBarFive, sliderBarSix, sliderBarSeven, guidelineOne,
          guidelineTwo, guidelineThree, imageViewFirst, imgEffect, virtualLine, textViewOne,
          textViewTwo, textViewThree, textViewFour, textViewFive, textViewSix, textViewSeven,
          textViewEight);
    }
    // Example: if textView_8 is absent, all twenty-one earlier lookups pass, id ends as
    // R.id.textView_8, and the NullPointerException names it by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
