/*
 * Resolves a TextClock, nine ImageViews and thirteen TextViews from a view tree and keeps them in
 * final fields. The root is typed as a plain View and bind never casts it, so any view whose
 * descendants carry all the ids can serve as root. inflate puts the layout's content into the
 * given parent and then binds the parent itself, which is why it takes no attachToParent flag and
 * requires a parent. bind checks the ids one by one in constructor order and throws on the first
 * absent one.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 23 child views.
 */
public final class DietLayoutBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent passed in, not a view from the inflated layout,
   * so getRoot hands back the caller's own container.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final ImageView imgChronometer;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final ImageView imgTodolist;

  @NonNull
  public final ImageView imgWallpaper;

  @NonNull
  public final ImageView imgWords;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final TextView textChronometer;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDay0;

  @NonNull
  public final TextView textDay1;

  @NonNull
  public final TextView textDay2;

  @NonNull
  public final TextView textDays;

  @NonNull
  public final TextView textStorage;

  @NonNull
  public final TextView textTodolist0;

  @NonNull
  public final TextView textTodolist1;

  @NonNull
  public final TextView textTodolist2;

  @NonNull
  public final TextView textTodolistTitle;

  @NonNull
  public final TextView textYear;

  @NonNull
  public final ImageView imgBluetooth;

  @NonNull
  public final ImageView imgBattery;

  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final ImageView imgStorage;

  /**
   * Parameters run in the same order as bind's lookups. The thirteen TextViews from textBattery to
   * textYear sit next to each other, so a reordering compiles but wires the wrong views.
   */
  public DietLayoutBinding(@NonNull View rootView, @NonNull TextClock textClock, @NonNull ImageView imgChronometer, @NonNull ImageView imgTime, @NonNull ImageView imgTodolist, @NonNull ImageView imgWallpaper, @NonNull ImageView imgWords, @NonNull TextView textBattery, @NonNull TextView textChronometer, @NonNull TextView textDate, @NonNull TextView textDay0, @NonNull TextView textDay1, @NonNull TextView textDay2, @NonNull TextView textDays, @NonNull TextView textStorage, @NonNull TextView textTodolist0, @NonNull TextView textTodolist1, @NonNull TextView textTodolist2, @NonNull TextView textTodolistTitle, @NonNull TextView textYear, @NonNull ImageView imgBluetooth, @NonNull ImageView imgBattery, @NonNull ImageView imgWifi, @NonNull ImageView imgStorage) {
    this.rootView = rootView;
    this.textClock = textClock;
    this.imgChronometer = imgChronometer;
    this.imgTime = imgTime;
    this.imgTodolist = imgTodolist;
    this.imgWallpaper = imgWallpaper;
    this.imgWords = imgWords;
    this.textBattery = textBattery;
    this.textChronometer = textChronometer;
    this.textDate = textDate;
    this.textDay0 = textDay0;
    this.textDay1 = textDay1;
    this.textDay2 = textDay2;
    this.textDays = textDays;
    this.textStorage = textStorage;
    this.textTodolist0 = textTodolist0;
    this.textTodolist1 = textTodolist1;
    this.textTodolist2 = textTodolist2;
    this.textTodolistTitle = textTodolistTitle;
    this.textYear = textYear;
    this.imgBluetooth = imgBluetooth;
    this.imgBattery = imgBattery;
    this.imgWifi = imgWifi;
    this.imgStorage = imgStorage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DietLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message "parent" before anything is inflated; the
    // annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument form attaches the inflated content to parent
    // itself, so nothing is added afterwards and the returned view is ignored.
    inflater.inflate(2131558666, parent);
    // Lookups search all of parent's children in child order, so an existing child that already
    // carries a matching id is found before the newly added content.
    return bind(parent);
  }

  @NonNull
  public static DietLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, which decides the error. If both text_day1 and
    // img_wifi are absent, the eleventh lookup, text_day1, breaks first and is the one named, and
    // img_wifi is never checked.
    missingId: {
      id = R.id.textClock;
      // The view's class comes from the variable, so a view under this id that is not a TextClock
      // throws a ClassCastException here rather than being reported as missing.
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.img_chronometer;
      ImageView imgChronometer = ViewBindings.findChildViewById(rootView, id);
      if (imgChronometer == null) {
        break missingId;
      }

      id = R.id.img_time;
      ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
      if (imgTime == null) {
        break missingId;
      }

      id = R.id.img_todolist;
      ImageView imgTodolist = ViewBindings.findChildViewById(rootView, id);
      if (imgTodolist == null) {
        break missingId;
      }

      id = R.id.img_wallpaper;
      ImageView imgWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper == null) {
        break missingId;
      }

      id = R.id.img_words;
      ImageView imgWords = ViewBindings.findChildViewById(rootView, id);
      if (imgWords == null) {
        break missingId;
      }

      id = R.id.text_battery;
      TextView textBattery = ViewBindings.findChildViewById(rootView, id);
      if (textBattery == null) {
        break missingId;
      }

      id = R.id.text_chronometer;
      TextView textChronometer = ViewBindings.findChildViewById(rootView, id);
      if (textChronometer == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The three day views are looked up one by one with no loop, so adding a fourth needs a new
      // field, a constructor parameter and a lookup here.
      id = R.id.text_day0;
      TextView textDay0 = ViewBindings.findChildViewById(rootView, id);
      if (textDay0 == null) {
        break missingId;
      }

      id = R.id.text_day1;
      TextView textDay1 = ViewBindings.findChildViewById(rootView, id);
      if (textDay1 == null) {
        break missingId;
      }

      id = R.id.text_day2;
      TextView textDay2 = ViewBindings.findChildViewById(rootView, id);
      if (textDay2 == null) {
        break missingId;
      }

      id = R.id.text_days;
      TextView textDays = ViewBindings.findChildViewById(rootView, id);
      if (textDays == null) {
        break missingId;
      }

      id = R.id.text_storage;
      TextView textStorage = ViewBindings.findChildViewById(rootView, id);
      if (textStorage == null) {
        break missingId;
      }

      // The to-do rows follow the same pattern as the day views: each index has its own id, field
      // and parameter.
      id = R.id.text_todolist0;
      TextView textTodolist0 = ViewBindings.findChildViewById(rootView, id);
      if (textTodolist0 == null) {
        break missingId;
      }

      id = R.id.text_todolist1;
      TextView textTodolist1 = ViewBindings.findChildViewById(rootView, id);
      if (textTodolist1 == null) {
        break missingId;
      }

      id = R.id.text_todolist2;
      TextView textTodolist2 = ViewBindings.findChildViewById(rootView, id);
      if (textTodolist2 == null) {
        break missingId;
      }

      id = R.id.text_todolist_title;
      TextView textTodolistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTodolistTitle == null) {
        break missingId;
      }

      id = R.id.text_year;
      TextView textYear = ViewBindings.findChildViewById(rootView, id);
      if (textYear == null) {
        break missingId;
      }

      // The four status icons come last, so a layout lacking one of them fails only after all
      // nineteen earlier views were found.
      id = R.id.img_bluetooth;
      ImageView imgBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (imgBluetooth == null) {
        break missingId;
      }

      id = R.id.img_battery;
      ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgBattery == null) {
        break missingId;
      }

      id = R.id.img_wifi;
      ImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
      if (imgWifi == null) {
        break missingId;
      }

      id = R.id.img_storage;
      ImageView imgStorage = ViewBindings.findChildViewById(rootView, id);
      if (imgStorage == null) {
        break missingId;
      }

      // rootView is passed on as the plain View it was received as, without a cast, so the root
      // may be of any View class.
      return new DietLayoutBinding(rootView, textClock, imgChronometer, imgTime, imgTodolist, imgWallpaper, imgWords, textBattery, textChronometer, textDate, textDay0, textDay1, textDay2, textDays, textStorage, textTodolist0, textTodolist1, textTodolist2, textTodolistTitle, textYear, imgBluetooth, imgBattery, imgWifi, imgStorage);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
