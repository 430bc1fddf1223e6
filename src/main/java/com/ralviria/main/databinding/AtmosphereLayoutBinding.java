/*
 * Looks up the calendar, weather, album, to-do, word, percentage and status views of the
 * atmosphere layout beneath one parent view and keeps them as final fields, so callers reach them
 * without searching again. inflate adds the layout's views into the given parent and then hands
 * that same parent to bind, so the parent itself becomes the root this binding reports. bind
 * checks each required id in a fixed order and builds the binding only when every lookup succeeds.
 * The first absent view ends the search with a NullPointerException naming that id. The
 * constructor only stores what it is given, so bind is the path that makes sure the fields are
 * non-null.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralviria.main.view.widget.sp.CalendarView;
import com.ralviria.main.view.widget.sp.PercentView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 50 child views.
 */
public final class AtmosphereLayoutBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. After inflate this is the caller's parent, not a view created
   * from the layout, so it can also hold views that are not bound here.
   */
  @NonNull
  public final View rootView;

  /**
   * Typed as the app's own CalendarView. If a view with id calendar_view has another class, bind
   * fails with a ClassCastException when it assigns the lookup result, not with the missing-view
   * error.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView icWeather;

  @NonNull
  public final ImageView imgAlbum;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgDecoration0;

  @NonNull
  public final ImageView imgMonthDays;

  @NonNull
  public final ImageView imgMonthReset;

  @NonNull
  public final ImageView imgTemperature;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final ImageView imgTodayHours;

  @NonNull
  public final ImageView imgTodayReset;

  /**
   * The five to-do image fields come from img_todolist0 through img_todolist4 and share one type,
   * as do their constructor parameters. The compiler cannot catch two of these arguments swapped,
   * so their order must stay the same in the fields, the constructor and bind.
   */
  @NonNull
  public final ImageView imgTodolist0;

  @NonNull
  public final ImageView imgTodolist1;

  @NonNull
  public final ImageView imgTodolist2;

  @NonNull
  public final ImageView imgTodolist3;

  @NonNull
  public final ImageView imgTodolist4;

  @NonNull
  public final ImageView imgWallpaper;

  @NonNull
  public final ImageView imgWords;

  @NonNull
  public final ImageView imgYearDays;

  @NonNull
  public final ImageView imgYearReset;

  /**
   * PercentView is an app view type. As with calendarView, a view of another class under one of
   * these ids throws a ClassCastException in bind.
   */
  @NonNull
  public final PercentView percentMonthDays;

  @NonNull
  public final PercentView percentTodayHours;

  @NonNull
  public final PercentView percentYearDays;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textHourEn;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textMinuteEn;

  @NonNull
  public final TextView textMonthDay;

  @NonNull
  public final TextView textMonthDayTips;

  @NonNull
  public final TextView textMonthDays;

  @NonNull
  public final TextView textTemperature;

  @NonNull
  public final TextView textTodayHour;

  @NonNull
  public final TextView textTodayHourTips;

  @NonNull
  public final TextView textTodayHours;

  @NonNull
  public final TextView textTodolist0;

  @NonNull
  public final TextView textTodolist1;

  @NonNull
  public final TextView textTodolist2;

  @NonNull
  public final TextView textTodolist3;

  @NonNull
  public final TextView textTodolist4;

  @NonNull
  public final TextView textTodolistTitle;

  @NonNull
  public final TextView textWords;

  @NonNull
  public final TextView textWordsEn;

  @NonNull
  public final TextView textYearDay;

  @NonNull
  public final TextView textYearDayTips;

  @NonNull
  public final TextView textYearDays;

  /**
   * These three fields fall outside the alphabetical order of the rest. The constructor parameters
   * and bind's lookups put them last too, and keeping all three orders the same is what lands each
   * view in its own field.
   */
  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final ImageView imgBluetooth;

  @NonNull
  public final ImageView imgBattery;

  /**
   * Stores every argument without checks. A caller other than bind must supply views from this
   * layout in this exact order, because most neighbouring parameters share a type.
   */
  public AtmosphereLayoutBinding(@NonNull View rootView, @NonNull CalendarView calendarView, @NonNull ImageView icWeather, @NonNull ImageView imgAlbum, @NonNull ImageView imgCalendar, @NonNull ImageView imgDecoration0, @NonNull ImageView imgMonthDays, @NonNull ImageView imgMonthReset, @NonNull ImageView imgTemperature, @NonNull ImageView imgTime, @NonNull ImageView imgTodayHours, @NonNull ImageView imgTodayReset, @NonNull ImageView imgTodolist0, @NonNull ImageView imgTodolist1, @NonNull ImageView imgTodolist2, @NonNull ImageView imgTodolist3, @NonNull ImageView imgTodolist4, @NonNull ImageView imgWallpaper, @NonNull ImageView imgWords, @NonNull ImageView imgYearDays, @NonNull ImageView imgYearReset, @NonNull PercentView percentMonthDays, @NonNull PercentView percentTodayHours, @NonNull PercentView percentYearDays, @NonNull TextView textBattery, @NonNull TextView textDate, @NonNull TextView textHour, @NonNull TextView textHourEn, @NonNull TextView textMinute, @NonNull TextView textMinuteEn, @NonNull TextView textMonthDay, @NonNull TextView textMonthDayTips, @NonNull TextView textMonthDays, @NonNull TextView textTemperature, @NonNull TextView textTodayHour, @NonNull TextView textTodayHourTips, @NonNull TextView textTodayHours, @NonNull TextView textTodolist0, @NonNull TextView textTodolist1, @NonNull TextView textTodolist2, @NonNull TextView textTodolist3, @NonNull TextView textTodolist4, @NonNull TextView textTodolistTitle, @NonNull TextView textWords, @NonNull TextView textWordsEn, @NonNull TextView textYearDay, @NonNull TextView textYearDayTips, @NonNull TextView textYearDays, @NonNull ImageView imgWifi, @NonNull ImageView imgBluetooth, @NonNull ImageView imgBattery) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.icWeather = icWeather;
    this.imgAlbum = imgAlbum;
    this.imgCalendar = imgCalendar;
    this.imgDecoration0 = imgDecoration0;
    this.imgMonthDays = imgMonthDays;
    this.imgMonthReset = imgMonthReset;
    this.imgTemperature = imgTemperature;
    this.imgTime = imgTime;
    this.imgTodayHours = imgTodayHours;
    this.imgTodayReset = imgTodayReset;
    this.imgTodolist0 = imgTodolist0;
    this.imgTodolist1 = imgTodolist1;
    this.imgTodolist2 = imgTodolist2;
    this.imgTodolist3 = imgTodolist3;
    this.imgTodolist4 = imgTodolist4;
    this.imgWallpaper = imgWallpaper;
    this.imgWords = imgWords;
    this.imgYearDays = imgYearDays;
    this.imgYearReset = imgYearReset;
    this.percentMonthDays = percentMonthDays;
    this.percentTodayHours = percentTodayHours;
    this.percentYearDays = percentYearDays;
    this.textBattery = textBattery;
    this.textDate = textDate;
    this.textHour = textHour;
    this.textHourEn = textHourEn;
    this.textMinute = textMinute;
    this.textMinuteEn = textMinuteEn;
    this.textMonthDay = textMonthDay;
    this.textMonthDayTips = textMonthDayTips;
    this.textMonthDays = textMonthDays;
    this.textTemperature = textTemperature;
    this.textTodayHour = textTodayHour;
    this.textTodayHourTips = textTodayHourTips;
    this.textTodayHours = textTodayHours;
    this.textTodolist0 = textTodolist0;
    this.textTodolist1 = textTodolist1;
    this.textTodolist2 = textTodolist2;
    this.textTodolist3 = textTodolist3;
    this.textTodolist4 = textTodolist4;
    this.textTodolistTitle = textTodolistTitle;
    this.textWords = textWords;
    this.textWordsEn = textWordsEn;
    this.textYearDay = textYearDay;
    this.textYearDayTips = textYearDayTips;
    this.textYearDays = textYearDays;
    this.imgWifi = imgWifi;
    this.imgBluetooth = imgBluetooth;
    // After this line every field is set and never changes, because all fields are final.
    this.imgBattery = imgBattery;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, which the ViewBinding contract exposes as the layout's root.
    // After inflate this is the parent, not a view from the layout file.
    return rootView;
  }

  /**
   * There is no overload without a parent, because the parent is needed as the root the layout's
   * views are added to.
   */
  @NonNull
  public static AtmosphereLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time. This guard turns a null parent into a
    // NullPointerException with the message "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this LayoutInflater.inflate overload attaches the new views to parent.
    // Its return value is ignored because bind searches parent directly.
    inflater.inflate(R.layout.atmosphere_layout, parent);
    // bind searches all of parent's children. If parent already held a view with one of these ids,
    // the lookup may return that view instead of the one just inflated.
    return bind(parent);
  }

  /**
   * Works on any view that already holds these children, not only on one filled by inflate.
   */
  @NonNull
  public static AtmosphereLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each failed lookup breaks out of this block, and reaching its end means every view was
    // found. For example, if calendar_view is found but ic_weather is not, id stays
    // R.id.ic_weather and the thrown message names that resource.
    missingId: {
      id = R.id.calendar_view;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      // It returns null when rootView is not a ViewGroup, so such a root always fails on this
      // first id.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.ic_weather;
      ImageView icWeather = ViewBindings.findChildViewById(rootView, id);
      if (icWeather == null) {
        break missingId;
      }

      id = R.id.img_album;
      ImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.img_decoration0;
      ImageView imgDecoration0 = ViewBindings.findChildViewById(rootView, id);
      if (imgDecoration0 == null) {
        break missingId;
      }

      id = R.id.img_month_days;
      ImageView imgMonthDays = ViewBindings.findChildViewById(rootView, id);
      if (imgMonthDays == null) {
        break missingId;
      }

      id = R.id.img_month_reset;
      ImageView imgMonthReset = ViewBindings.findChildViewById(rootView, id);
      if (imgMonthReset == null) {
        break missingId;
      }

      id = R.id.img_temperature;
      ImageView imgTemperature = ViewBindings.findChildViewById(rootView, id);
      if (imgTemperature == null) {
        break missingId;
      }

      id = R.id.img_time;
      ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
      if (imgTime == null) {
        break missingId;
      }

      id = R.id.img_today_hours;
      ImageView imgTodayHours = ViewBindings.findChildViewById(rootView, id);
      if (imgTodayHours == null) {
        break missingId;
      }

      id = R.id.img_today_reset;
      ImageView imgTodayReset = ViewBindings.findChildViewById(rootView, id);
      if (imgTodayReset == null) {
        break missingId;
      }

      // The to-do lookups run 0 through 4. When several are absent, the lowest-numbered one is
      // reported.
      id = R.id.img_todolist0;
      ImageView imgTodolist0 = ViewBindings.findChildViewById(rootView, id);
      if (imgTodolist0 == null) {
        break missingId;
      }

      id = R.id.img_todolist1;
      ImageView imgTodolist1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTodolist1 == null) {
        break missingId;
      }

      id = R.id.img_todolist2;
      ImageView imgTodolist2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTodolist2 == null) {
        break missingId;
      }

      id = R.id.img_todolist3;
      ImageView imgTodolist3 = ViewBindings.findChildViewById(rootView, id);
      if (imgTodolist3 == null) {
        break missingId;
      }

      id = R.id.img_todolist4;
      ImageView imgTodolist4 = ViewBindings.findChildViewById(rootView, id);
      if (imgTodolist4 == null) {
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

      id = R.id.img_year_days;
      ImageView imgYearDays = ViewBindings.findChildViewById(rootView, id);
      if (imgYearDays == null) {
        break missingId;
      }

      id = R.id.img_year_reset;
      ImageView imgYearReset = ViewBindings.findChildViewById(rootView, id);
      if (imgYearReset == null) {
        break missingId;
      }

      // A PercentView id that matches a view of another class gets past the null check only to
      // fail the cast on the assignment above it.
      id = R.id.percent_month_days;
      PercentView percentMonthDays = ViewBindings.findChildViewById(rootView, id);
      if (percentMonthDays == null) {
        break missingId;
      }

      id = R.id.percent_today_hours;
      PercentView percentTodayHours = ViewBindings.findChildViewById(rootView, id);
      if (percentTodayHours == null) {
        break missingId;
      }

      id = R.id.percent_year_days;
      PercentView percentYearDays = ViewBindings.findChildViewById(rootView, id);
      if (percentYearDays == null) {
        break missingId;
      }

      // The order of these checks, not the order of the views in the layout, decides which missing
      // id is reported.
      id = R.id.text_battery;
      TextView textBattery = ViewBindings.findChildViewById(rootView, id);
      if (textBattery == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_hour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.text_hour_en;
      TextView textHourEn = ViewBindings.findChildViewById(rootView, id);
      if (textHourEn == null) {
        break missingId;
      }

      id = R.id.text_minute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      id = R.id.text_minute_en;
      TextView textMinuteEn = ViewBindings.findChildViewById(rootView, id);
      if (textMinuteEn == null) {
        break missingId;
      }

      id = R.id.text_month_day;
      TextView textMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (textMonthDay == null) {
        break missingId;
      }

      id = R.id.text_month_day_tips;
      TextView textMonthDayTips = ViewBindings.findChildViewById(rootView, id);
      if (textMonthDayTips == null) {
        break missingId;
      }

      id = R.id.text_month_days;
      TextView textMonthDays = ViewBindings.findChildViewById(rootView, id);
      if (textMonthDays == null) {
        break missingId;
      }

      id = R.id.text_temperature;
      TextView textTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textTemperature == null) {
        break missingId;
      }

      id = R.id.text_today_hour;
      TextView textTodayHour = ViewBindings.findChildViewById(rootView, id);
      if (textTodayHour == null) {
        break missingId;
      }

      id = R.id.text_today_hour_tips;
      TextView textTodayHourTips = ViewBindings.findChildViewById(rootView, id);
      if (textTodayHourTips == null) {
        break missingId;
      }

      id = R.id.text_today_hours;
      TextView textTodayHours = ViewBindings.findChildViewById(rootView, id);
      if (textTodayHours == null) {
        break missingId;
      }

      // The to-do text lookups repeat the 0 to 4 order of the image lookups, each a separate check
      // with its own break.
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

      id = R.id.text_todolist3;
      TextView textTodolist3 = ViewBindings.findChildViewById(rootView, id);
      if (textTodolist3 == null) {
        break missingId;
      }

      id = R.id.text_todolist4;
      TextView textTodolist4 = ViewBindings.findChildViewById(rootView, id);
      if (textTodolist4 == null) {
        break missingId;
      }

      id = R.id.text_todolist_title;
      TextView textTodolistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTodolistTitle == null) {
        break missingId;
      }

      id = R.id.text_words;
      TextView textWords = ViewBindings.findChildViewById(rootView, id);
      if (textWords == null) {
        break missingId;
      }

      id = R.id.text_words_en;
      TextView textWordsEn = ViewBindings.findChildViewById(rootView, id);
      if (textWordsEn == null) {
        break missingId;
      }

      id = R.id.text_year_day;
      TextView textYearDay = ViewBindings.findChildViewById(rootView, id);
      if (textYearDay == null) {
        break missingId;
      }

      id = R.id.text_year_day_tips;
      TextView textYearDayTips = ViewBindings.findChildViewById(rootView, id);
      if (textYearDayTips == null) {
        break missingId;
      }

      id = R.id.text_year_days;
      TextView textYearDays = ViewBindings.findChildViewById(rootView, id);
      if (textYearDays == null) {
        break missingId;
      }

      // The wifi, bluetooth and battery views are checked last. A missing one is reported only
      // when every earlier view was found.
      id = R.id.img_wifi;
      ImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
      if (imgWifi == null) {
        break missingId;
      }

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

      // Reached only when all lookups returned non-null. The arguments follow the constructor's
      // parameter order, which matches the field order.
      return new AtmosphereLayoutBinding(rootView, calendarView, icWeather, imgAlbum, imgCalendar, imgDecoration0, imgMonthDays, imgMonthReset, imgTemperature, imgTime, imgTodayHours, imgTodayReset, imgTodolist0, imgTodolist1, imgTodolist2, imgTodolist3, imgTodolist4, imgWallpaper, imgWords, imgYearDays, imgYearReset, percentMonthDays, percentTodayHours, percentYearDays, textBattery, textDate, textHour, textHourEn, textMinute, textMinuteEn, textMonthDay, textMonthDayTips, textMonthDays, textTemperature, textTodayHour, textTodayHourTips, textTodayHours, textTodolist0, textTodolist1, textTodolist2, textTodolist3, textTodolist4, textTodolistTitle, textWords, textWordsEn, textYearDay, textYearDayTips, textYearDays, imgWifi, imgBluetooth, imgBattery);
    }
    // Resources.getResourceName returns the full name in package:type/entry form, for example
    // "com.ralviria.main:id/img_wifi", so the message shows a readable id instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a plain NullPointerException. Only the message tells which required view was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
