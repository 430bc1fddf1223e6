/*
 * Ties a layout that is inflated straight into a caller's ViewGroup to typed references for its
 * named children. inflate first inflates R.layout.reserved_layout into the parent and then hands
 * the parent itself, not an inflated view, to bind, so the parent becomes rootView. bind looks up
 * each ID in a fixed order and stops at the first lookup that returns null. If every lookup
 * succeeds, it passes the views to the constructor, which only stores them in final fields. A
 * missing ID ends in a NullPointerException naming that ID, so bind never returns a partly filled
 * binding.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralviria.main.view.widget.sp.HorizontalCalendarView3;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 31 child views.
 */
public final class ReservedLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind; when the binding comes from inflate this is the caller's parent
   * ViewGroup, so getRoot returns a view that existed before inflation.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final HorizontalCalendarView3 calendarView;

  @NonNull
  public final ImageView imgBattery;

  @NonNull
  public final ImageView imgBluetooth;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgNote;

  @NonNull
  public final ImageView imgSelf;

  @NonNull
  public final ImageView imgStorage;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final ImageView imgTodolist;

  @NonNull
  public final ImageView imgWallpaper;

  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final TextView textBatteryP;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textMonth;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textSelf0;

  @NonNull
  public final TextView textSelf1;

  @NonNull
  public final TextView textSelf2;

  @NonNull
  public final TextView textSelf3;

  @NonNull
  public final TextView textSelfTitle;

  @NonNull
  public final TextView textStorage;

  @NonNull
  public final TextView textStorageP;

  @NonNull
  public final TextView textTodolist0;

  @NonNull
  public final TextView textTodolist1;

  @NonNull
  public final TextView textTodolist2;

  @NonNull
  public final TextView textTodolistTitle;

  @NonNull
  public final TextView textWeek;

  @NonNull
  public final TextView textYear;

  /**
   * Stores each argument in the field of the same name without checking it; bind passes only
   * non-null views, in this parameter order. Many arguments share a type, so a direct caller must
   * keep the same order or views land in the wrong fields without any error.
   */
  public ReservedLayoutBinding(@NonNull View rootView, @NonNull HorizontalCalendarView3 calendarView, @NonNull ImageView imgBattery, @NonNull ImageView imgBluetooth, @NonNull ImageView imgCalendar, @NonNull ImageView imgNote, @NonNull ImageView imgSelf, @NonNull ImageView imgStorage, @NonNull ImageView imgTime, @NonNull ImageView imgTodolist, @NonNull ImageView imgWallpaper, @NonNull ImageView imgWifi, @NonNull TextView textBattery, @NonNull TextView textBatteryP, @NonNull TextView textDate, @NonNull TextView textHour, @NonNull TextView textMinute, @NonNull TextView textMonth, @NonNull TextView textNote, @NonNull TextView textSelf0, @NonNull TextView textSelf1, @NonNull TextView textSelf2, @NonNull TextView textSelf3, @NonNull TextView textSelfTitle, @NonNull TextView textStorage, @NonNull TextView textStorageP, @NonNull TextView textTodolist0, @NonNull TextView textTodolist1, @NonNull TextView textTodolist2, @NonNull TextView textTodolistTitle, @NonNull TextView textWeek, @NonNull TextView textYear) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.imgBattery = imgBattery;
    this.imgBluetooth = imgBluetooth;
    this.imgCalendar = imgCalendar;
    this.imgNote = imgNote;
    this.imgSelf = imgSelf;
    this.imgStorage = imgStorage;
    this.imgTime = imgTime;
    this.imgTodolist = imgTodolist;
    this.imgWallpaper = imgWallpaper;
    this.imgWifi = imgWifi;
    this.textBattery = textBattery;
    this.textBatteryP = textBatteryP;
    this.textDate = textDate;
    this.textHour = textHour;
    this.textMinute = textMinute;
    this.textMonth = textMonth;
    this.textNote = textNote;
    this.textSelf0 = textSelf0;
    this.textSelf1 = textSelf1;
    this.textSelf2 = textSelf2;
    this.textSelf3 = textSelf3;
    this.textSelfTitle = textSelfTitle;
    this.textStorage = textStorage;
    this.textStorageP = textStorageP;
    this.textTodolist0 = textTodolist0;
    this.textTodolist1 = textTodolist1;
    this.textTodolist2 = textTodolist2;
    this.textTodolistTitle = textTodolistTitle;
    this.textWeek = textWeek;
    this.textYear = textYear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag here: the layout always goes into parent and the binding is
   * built on parent, which is why parent must not be null.
   */
  @NonNull
  public static ReservedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails fast with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null; the
    // view it returns is discarded, since the children are found by searching under parent.
    inflater.inflate(R.layout.reserved_layout, parent);
    // Binding parent means the lookups search everything under parent, including any children it
    // already held before this call.
    return bind(parent);
  }

  @NonNull
  public static ReservedLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it still names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return at its end and
    // falls through to the error path below.
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing ID is reported:
      // if img_wifi and text_year were both absent, the message would name img_wifi.
      id = R.id.calendar_view;
      // The lookup is generic and its result is cast to the declared type on assignment, so a view
      // of another class under calendar_view fails with a ClassCastException rather than the
      // missing-view error.
      HorizontalCalendarView3 calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.img_battery;
      ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgBattery == null) {
        break missingId;
      }

      id = R.id.img_bluetooth;
      ImageView imgBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (imgBluetooth == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.img_note;
      ImageView imgNote = ViewBindings.findChildViewById(rootView, id);
      if (imgNote == null) {
        break missingId;
      }

      id = R.id.img_self;
      ImageView imgSelf = ViewBindings.findChildViewById(rootView, id);
      if (imgSelf == null) {
        break missingId;
      }

      id = R.id.img_storage;
      ImageView imgStorage = ViewBindings.findChildViewById(rootView, id);
      if (imgStorage == null) {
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

      id = R.id.img_wifi;
      ImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
      if (imgWifi == null) {
        break missingId;
      }

      id = R.id.text_battery;
      TextView textBattery = ViewBindings.findChildViewById(rootView, id);
      if (textBattery == null) {
        break missingId;
      }

      id = R.id.text_battery_p;
      TextView textBatteryP = ViewBindings.findChildViewById(rootView, id);
      if (textBatteryP == null) {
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

      id = R.id.text_minute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      id = R.id.text_month;
      TextView textMonth = ViewBindings.findChildViewById(rootView, id);
      if (textMonth == null) {
        break missingId;
      }

      id = R.id.text_note;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_self0;
      TextView textSelf0 = ViewBindings.findChildViewById(rootView, id);
      if (textSelf0 == null) {
        break missingId;
      }

      id = R.id.text_self1;
      TextView textSelf1 = ViewBindings.findChildViewById(rootView, id);
      if (textSelf1 == null) {
        break missingId;
      }

      id = R.id.text_self2;
      TextView textSelf2 = ViewBindings.findChildViewById(rootView, id);
      if (textSelf2 == null) {
        break missingId;
      }

      id = R.id.text_self3;
      TextView textSelf3 = ViewBindings.findChildViewById(rootView, id);
      if (textSelf3 == null) {
        break missingId;
      }

      id = R.id.text_self_title;
      TextView textSelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSelfTitle == null) {
        break missingId;
      }

      id = R.id.text_storage;
      TextView textStorage = ViewBindings.findChildViewById(rootView, id);
      if (textStorage == null) {
        break missingId;
      }

      id = R.id.text_storage_p;
      TextView textStorageP = ViewBindings.findChildViewById(rootView, id);
      if (textStorageP == null) {
        break missingId;
      }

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

      id = R.id.text_week;
      TextView textWeek = ViewBindings.findChildViewById(rootView, id);
      if (textWeek == null) {
        break missingId;
      }

      id = R.id.text_year;
      TextView textYear = ViewBindings.findChildViewById(rootView, id);
      if (textYear == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every constructor argument is non-null.
      return new ReservedLayoutBinding(rootView, calendarView, imgBattery, imgBluetooth, imgCalendar, imgNote, imgSelf, imgStorage, imgTime, imgTodolist, imgWallpaper, imgWifi, textBattery, textBatteryP, textDate, textHour, textMinute, textMonth, textNote, textSelf0, textSelf1, textSelf2, textSelf3, textSelfTitle, textStorage, textStorageP, textTodolist0, textTodolist1, textTodolist2, textTodolistTitle, textWeek, textYear);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // for an ID the resources do not know it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
