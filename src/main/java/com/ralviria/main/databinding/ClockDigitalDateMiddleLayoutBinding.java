/*
 * Holds fourteen child views of one layout, found by resource ID, in final fields. inflate
 * attaches the layout's views to the given parent and then binds from that parent, so the
 * binding's root is the parent itself. bind walks the IDs in a fixed order and either returns a
 * complete binding or throws naming the first ID it could not find. The IDs checked are the same
 * fourteen as in the large and small date bindings; only the layout resource passed to inflate
 * differs.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClockDigitalDateMiddleLayoutBinding implements ViewBinding {
  /**
   * Set to the parent when built through inflate, or to the view passed to bind; it need not be
   * the top view the inflation created.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView imgHour;

  @NonNull
  public final ImageView imgMinute;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textDoubleDot;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView labelText;

  /**
   * Takes the views as given without checking them; bind is the path that ensures every one was
   * found.
   */
  public ClockDigitalDateMiddleLayoutBinding(@NonNull View rootView,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull Guideline guidelineThird, @NonNull ImageView imgBack,
      @NonNull ImageView imgEffect, @NonNull ImageView imgHour,
      @NonNull ImageView imgMinute, @NonNull TextView textFirst, @NonNull TextView textDoubleDot,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull TextClock textClock, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.imgHour = imgHour;
    this.imgMinute = imgMinute;
    this.textFirst = textFirst;
    this.textDoubleDot = textDoubleDot;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textClock = textClock;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Views are always attached, so a second call on the same parent adds another copy of them.
   */
  @NonNull
  public static ClockDigitalDateMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated; @NonNull is
    // only an annotation and does not enforce this at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root attaches the inflated views to parent, so the inflate result is not
    // needed and parent is what bind searches.
    inflater.inflate(2131558592, parent);
    return bind(parent);
  }

  @NonNull
  public static ClockDigitalDateMiddleLayoutBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the ID of the failed lookup survives the break.
    int id;
    missingId: {
      // The assignment precedes each lookup, so the error always names the earliest missing ID in
      // this order; with textThird and textClock both missing, textThird's ID is reported.
      id = 2131362650;
      // A view found under this ID but of another class causes a ClassCastException on assignment,
      // and a rootView that is not a ViewGroup makes every lookup return null.
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = 2131362651;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = 2131362662;
      Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThird == null) {
        break missingId;
      }

      id = 2131362805;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = 2131362825;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = 2131362833;
      ImageView imgHour = ViewBindings.findChildViewById(rootView, id);
      if (imgHour == null) {
        break missingId;
      }

      id = 2131362847;
      ImageView imgMinute = ViewBindings.findChildViewById(rootView, id);
      if (imgMinute == null) {
        break missingId;
      }

      id = 2131364474;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131364485;
      TextView textDoubleDot = ViewBindings.findChildViewById(rootView, id);
      if (textDoubleDot == null) {
        break missingId;
      }

      id = 2131364492;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131364512;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131364527;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = 2131364539;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = 2131364629;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Only reached after all fourteen views were found.
      return new ClockDigitalDateMiddleLayoutBinding(rootView, guidelineFirst, guidelineSecond,
          guidelineThird, imgBack, imgEffect, imgHour, imgMinute, textFirst, textDoubleDot,
          textThird, textFourth, textFifth, textClock, labelText);
    }
    // getResourceName converts the integer into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
