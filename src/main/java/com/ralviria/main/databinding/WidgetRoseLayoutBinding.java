/*
 * Declares the data-binding contract for widget_rose_layout. Final fields hold the views the
 * layout exposes. @Bindable fields hold the values that feed those views, and the getters return
 * them. Abstract setters are left to a generated subclass, which marks the change and schedules a
 * rebind. The static inflate and bind factories create or attach a binding through ViewDataBinding
 * with R.layout.widget_rose_layout, and the non-deprecated overloads supply DataBindingUtil's
 * default component. Views are fixed at construction, but variables may be replaced at any time,
 * and views change only on the next bind pass.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.R;
import com.ralviria.main.model.entity.AppWidgetCalendar;
import com.ralviria.main.model.entity.AppWidgetChronometer;
import com.ralviria.main.model.entity.AppWidgetTodoList;
import com.ralviria.main.model.entity.SuperWidgetStyleV2;
import com.ralviria.main.view.widget.sp.HorizontalCalendarView2;
import com.ralviria.main.view.widget.sp.OnItemClickListener;
import com.ralviria.main.view.widget.sp.StrokeTextView;

import java.util.List;

public abstract class WidgetRoseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnJump0;

  @NonNull
  public final ImageView btnJump1;

  /**
   * Unlike the other jump slots, this is a plain View rather than an ImageView. The subclass gives
   * it the position-2 click listener, while imgJump2 shows the position-2 icon.
   */
  @NonNull
  public final View jumpAppArea2;

  @NonNull
  public final ImageView btnJump3;

  @NonNull
  public final ImageView btnJump4;

  @NonNull
  public final ImageView btnJump5;

  /**
   * Receives no bound value; the subclass only clears its tag after mapping.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HorizontalCalendarView2 horizontalCalendarView;

  @NonNull
  public final ShapeableImageView imgWallpaper;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgChronometer;

  @NonNull
  public final ImageView imgJump2;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ImageView imgPower;

  @NonNull
  public final ImageView imgTodolist;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final TextView textBatteryTip;

  @NonNull
  public final TextView textChronometer;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDayTip;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final StrokeTextView textDays;

  @NonNull
  public final TextView textTodoDone;

  @NonNull
  public final TextView textTodoTitle;

  @NonNull
  public final TextView textTodoSubTitle;

  @NonNull
  public final TextView textTodoState;

  @NonNull
  public final TextView textWeather;

  /**
   * The subclass reads this at click time rather than at bind time. While it is null, clicks on
   * the jump views do nothing.
   */
  @Bindable
  public OnItemClickListener mClickHandler;

  @Bindable
  public List mPowerImages;

  @Bindable
  public String mPowerImage;

  @Bindable
  public String mTodolistImage;

  @Bindable
  public String mMainImage;

  @Bindable
  public SuperWidgetStyleV2 mSuperWidgetV2;

  @Bindable
  public AppWidgetChronometer mChronometer;

  /**
   * When non-null, the subclass reads elements 0 to 5 and casts each to String. The list therefore
   * needs at least six entries, each a String or null.
   */
  @Bindable
  public List mJumpAppIcons;

  @Bindable
  public AppWidgetTodoList mTodolist;

  @Bindable
  public AppWidgetCalendar mCalendar;

  /**
   * Called by the subclass with views cast from its mapped bindings array. _localFieldCount is the
   * number of observable fields tracked, and that subclass passes 0.
   */
  public WidgetRoseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnJump0, ImageView btnJump1, View jumpAppArea2, ImageView btnJump3,
      ImageView btnJump4, ImageView btnJump5, Guideline guideline,
      HorizontalCalendarView2 horizontalCalendarView, ShapeableImageView imgWallpaper,
      ImageView imgCalendar, ImageView imgChronometer, ImageView imgJump2,
      ImageView imgMain, ImageView imgPower, ImageView imgTodolist, ImageView imgBg,
      TextView textBattery, TextView textBatteryTip, TextView textChronometer, TextClock textClock,
      TextView textDate, TextView textDayTip, TextView textDay,
      StrokeTextView textDays, TextView textTodoDone, TextView textTodoTitle, TextView textTodoSubTitle,
      TextView textTodoState, TextView textWeather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJump0 = btnJump0;
    this.btnJump1 = btnJump1;
    this.jumpAppArea2 = jumpAppArea2;
    this.btnJump3 = btnJump3;
    this.btnJump4 = btnJump4;
    this.btnJump5 = btnJump5;
    this.guideline = guideline;
    this.horizontalCalendarView = horizontalCalendarView;
    this.imgWallpaper = imgWallpaper;
    this.imgCalendar = imgCalendar;
    this.imgChronometer = imgChronometer;
    this.imgJump2 = imgJump2;
    this.imgMain = imgMain;
    this.imgPower = imgPower;
    this.imgTodolist = imgTodolist;
    this.imgBg = imgBg;
    this.textBattery = textBattery;
    this.textBatteryTip = textBatteryTip;
    this.textChronometer = textChronometer;
    this.textClock = textClock;
    this.textDate = textDate;
    this.textDayTip = textDayTip;
    this.textDay = textDay;
    this.textDays = textDays;
    this.textTodoDone = textTodoDone;
    this.textTodoTitle = textTodoTitle;
    this.textTodoSubTitle = textTodoSubTitle;
    this.textTodoState = textTodoState;
    this.textWeather = textWeather;
  }

  /**
   * Returns the stored reference directly. Each getter reflects the last setter call, even before
   * executeBindings has applied that value to any view.
   */
  @Nullable
  public OnItemClickListener getClickHandler() {
    return mClickHandler;
  }

  /**
   * The subclass implementation stores the handler and records a dirty bit. It does not update
   * views, because the handler is consulted only when a click arrives.
   */
  public abstract void setClickHandler(@Nullable OnItemClickListener clickHandler);

  @Nullable
  public List getPowerImages() {
    return mPowerImages;
  }

  public abstract void setPowerImages(@Nullable List powerImages);

  @Nullable
  public String getPowerImage() {
    return mPowerImage;
  }

  public abstract void setPowerImage(@Nullable String powerImage);

  @Nullable
  public String getTodolistImage() {
    return mTodolistImage;
  }

  public abstract void setTodolistImage(@Nullable String todolistImage);

  @Nullable
  public String getMainImage() {
    return mMainImage;
  }

  public abstract void setMainImage(@Nullable String mainImage);

  @Nullable
  public SuperWidgetStyleV2 getSuperWidgetV2() {
    return mSuperWidgetV2;
  }

  public abstract void setSuperWidgetV2(@Nullable SuperWidgetStyleV2 superWidgetV2);

  @Nullable
  public AppWidgetChronometer getChronometer() {
    return mChronometer;
  }

  public abstract void setChronometer(@Nullable AppWidgetChronometer chronometer);

  @Nullable
  public List getJumpAppIcons() {
    return mJumpAppIcons;
  }

  public abstract void setJumpAppIcons(@Nullable List jumpAppIcons);

  @Nullable
  public AppWidgetTodoList getTodolist() {
    return mTodolist;
  }

  public abstract void setTodolist(@Nullable AppWidgetTodoList todolist);

  @Nullable
  public AppWidgetCalendar getCalendar() {
    return mCalendar;
  }

  public abstract void setCalendar(@Nullable AppWidgetCalendar calendar);

  /**
   * Inflates into an optional parent with the default binding component. If root is null,
   * attachToRoot has no parent to attach to.
   */
  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so LayoutInflater applies no parent layout
   * params to the root view.
   */
  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-less inflate, but with an explicitly given binding component instead of the
   * default.
   */
  @Deprecated
  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WidgetRoseLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.widget_rose_layout, null, false, component);
  }

  /**
   * Full form that the other inflate overloads delegate to; it passes parent, attach flag and
   * component straight to ViewDataBinding.inflateInternal.
   */
  @Deprecated
  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WidgetRoseLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.widget_rose_layout, root, attachToRoot, component);
  }

  /**
   * Attaches a binding to an existing view tree, which is expected to come from
   * widget_rose_layout, using the default component.
   */
  public static WidgetRoseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetRoseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WidgetRoseLayoutBinding) ViewDataBinding.bind(component, view, R.layout.widget_rose_layout);
  }
}
