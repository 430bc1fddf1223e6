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

/**
 * Data-binding base for widget_rose_layout. It holds every bound view and the bindable variables.
 * The setters are abstract so the subclass can mark what changed and request a rebind.
 */
public abstract class WidgetRoseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView jumpAppImage0;

  @NonNull
  public final ImageView jumpAppImage1;

  @NonNull
  public final View jumpAppArea2;

  @NonNull
  public final ImageView jumpAppImage3;

  @NonNull
  public final ImageView jumpAppImage4;

  @NonNull
  public final ImageView jumpAppImage5;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HorizontalCalendarView2 calendarView;

  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final ImageView calendarBackgroundImage;

  @NonNull
  public final ImageView chronometerBackgroundImage;

  @NonNull
  public final ImageView jumpAppImage2;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final ImageView powerImageView;

  @NonNull
  public final ImageView todolistImageView;

  @NonNull
  public final ImageView rootImage;

  @NonNull
  public final TextView superText1;

  @NonNull
  public final TextView superText2;

  @NonNull
  public final TextView chronometerTitleText;

  @NonNull
  public final TextClock clockText;

  @NonNull
  public final TextView superText3;

  @NonNull
  public final TextView chronometerText1;

  @NonNull
  public final TextView chronometerText2;

  @NonNull
  public final StrokeTextView chronometerStrokeText;

  @NonNull
  public final TextView todoDoneText;

  @NonNull
  public final TextView todoText1;

  @NonNull
  public final TextView todoText2;

  @NonNull
  public final TextView todoText3;

  @NonNull
  public final TextView temperatureText;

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
   * Elements are read by index 0..5 and each is cast to String. A non-null list with fewer than
   * six entries throws when bindings run.
   */
  @Bindable
  public List mJumpAppIcons;

  @Bindable
  public AppWidgetTodoList mTodolist;

  @Bindable
  public AppWidgetCalendar mCalendar;

  /**
   * The parameter order must match the order in which the subclass passes its bindings entries.
   * The view fields are final, so they are fixed once constructed.
   */
  public WidgetRoseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView jumpAppImage0, ImageView jumpAppImage1, View jumpAppArea2, ImageView jumpAppImage3,
      ImageView jumpAppImage4, ImageView jumpAppImage5, Guideline guideline,
      HorizontalCalendarView2 calendarView, ShapeableImageView shapeableImage,
      ImageView calendarBackgroundImage, ImageView chronometerBackgroundImage, ImageView jumpAppImage2,
      ImageView mainImageView, ImageView powerImageView, ImageView todolistImageView, ImageView rootImage,
      TextView superText1, TextView superText2, TextView chronometerTitleText, TextClock clockText,
      TextView superText3, TextView chronometerText1, TextView chronometerText2,
      StrokeTextView chronometerStrokeText, TextView todoDoneText, TextView todoText1, TextView todoText2,
      TextView todoText3, TextView temperatureText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jumpAppImage0 = jumpAppImage0;
    this.jumpAppImage1 = jumpAppImage1;
    this.jumpAppArea2 = jumpAppArea2;
    this.jumpAppImage3 = jumpAppImage3;
    this.jumpAppImage4 = jumpAppImage4;
    this.jumpAppImage5 = jumpAppImage5;
    this.guideline = guideline;
    this.calendarView = calendarView;
    this.shapeableImage = shapeableImage;
    this.calendarBackgroundImage = calendarBackgroundImage;
    this.chronometerBackgroundImage = chronometerBackgroundImage;
    this.jumpAppImage2 = jumpAppImage2;
    this.mainImageView = mainImageView;
    this.powerImageView = powerImageView;
    this.todolistImageView = todolistImageView;
    this.rootImage = rootImage;
    this.superText1 = superText1;
    this.superText2 = superText2;
    this.chronometerTitleText = chronometerTitleText;
    this.clockText = clockText;
    this.superText3 = superText3;
    this.chronometerText1 = chronometerText1;
    this.chronometerText2 = chronometerText2;
    this.chronometerStrokeText = chronometerStrokeText;
    this.todoDoneText = todoDoneText;
    this.todoText1 = todoText1;
    this.todoText2 = todoText2;
    this.todoText3 = todoText3;
    this.temperatureText = temperatureText;
  }

  @Nullable
  public OnItemClickListener getClickHandler() {
    return mClickHandler;
  }

  /**
   * The getters return the stored field straight away, even before a pending rebind has applied it
   * to the views.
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

  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. root and attachToRoot have the same meaning as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component. The others pass the default one.
   */
  @Deprecated
  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WidgetRoseLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.widget_rose_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WidgetRoseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WidgetRoseLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.widget_rose_layout, root, attachToRoot, component);
  }

  public static WidgetRoseLayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from widget_rose_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetRoseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WidgetRoseLayoutBinding) ViewDataBinding.bind(component, view, R.layout.widget_rose_layout);
  }
}
